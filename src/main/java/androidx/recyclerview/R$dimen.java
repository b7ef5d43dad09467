/*
 * Holds integer resource ids for three fast-scroll dimensions as compile-time constants.
 */
package androidx.recyclerview;

public final class R$dimen
{
    public static final int fastscroll_default_thickness = 2131099659;
    public static final int fastscroll_margin = 2131099660;
    public static final int fastscroll_minimum_range = 2131099661;
}
