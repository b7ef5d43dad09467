/*
 * Names groups of attribute ids as int arrays for use with TypedArray lookups, and fills every
 * array once in the static initializer because an array cannot be written as a constant. Only the
 * RecyclerView group has index constants here, so the other arrays are read by position alone. The
 * arrays are separate objects, yet the same ids recur across several of them at different
 * positions.
 */
package androidx.recyclerview;

public final class R$styleable
{
    /**
     * Each int[] field is final, so it must be assigned exactly once; the static block below does
     * that, and a field added here without an assignment there fails to compile.
     */
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] LabelView;
    public static final int[] LeanbackGuidedStepTheme;
    public static final int[] LeanbackOnboardingTheme;
    public static final int[] LeanbackTheme;
    public static final int[] MainUpView;
    public static final int[] PagingIndicator;
    /**
     * RecyclerView_android_orientation = 0 and RecyclerView_stackFromEnd = 10 bound the index
     * range, so this array needs at least 11 entries; index 10 reads 2130968810.
     */
    public static final int[] RecyclerView;
    /**
     * These constants are plain positions: a lookup with RecyclerView_spanCount reads entry 9,
     * 2130968809, and means that only when the TypedArray was obtained with this same RecyclerView
     * array.
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    /**
     * TextViewWithTTF and lbBaseCardView_Layout hold a single id each, so index 0 is the only
     * valid position in either.
     */
    public static final int[] TextViewWithTTF;
    public static final int[] TvTabHost;
    public static final int[] lbBaseCardView;
    public static final int[] lbBaseCardView_Layout;
    public static final int[] lbBaseGridView;
    public static final int[] lbDatePicker;
    public static final int[] lbHorizontalGridView;
    public static final int[] lbImageCardView;
    public static final int[] lbPicker;
    public static final int[] lbPinPicker;
    public static final int[] lbPlaybackControlsActionIcons;
    public static final int[] lbResizingTextView;
    public static final int[] lbSearchOrbView;
    public static final int[] lbSlide;
    public static final int[] lbTimePicker;
    public static final int[] lbVerticalGridView;
    public static final int[] reflectItemView;

    static {
        // The order of this array fixes the RecyclerView_* index constants above. Each constant is
        // a position here, not an attribute id. For example, RecyclerView_layoutManager = 7
        // selects 2130968717. Reordering or inserting an entry without renumbering the constants
        // makes TypedArray lookups read the wrong attribute.
        RecyclerView = new int[] { 16842948, 16842993, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968717, 2130968785, 2130968809, 2130968810 };
        // Every array in this block lists its ids in ascending order, which Android's attribute
        // lookup expects; insert a new id in order and shift any index constant that points past
        // the insertion point.
        ColorStateListItem = new int[] { 16843173, 16843551, 2130968577 };
        FontFamily = new int[] { 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646 };
        FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968640, 2130968647, 2130968648, 2130968649, 2130968822 };
        GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        // GradientColorItem shares 16843173 at index 0 with ColorStateListItem, so that id is read
        // at the same position in either group.
        GradientColorItem = new int[] { 16843173, 16844052 };
        LabelView = new int[] { 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731 };
        // The ids run consecutively from 2130968650 to 2130968700, 51 entries, so valid indices
        // are 0 to 50.
        LeanbackGuidedStepTheme = new int[] { 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700 };
        LeanbackOnboardingTheme = new int[] { 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743 };
        LeanbackTheme = new int[] { 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968628, 2130968701, 2130968702, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968716, 2130968744, 2130968745, 2130968746, 2130968750, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130968801, 2130968802, 2130968818 };
        MainUpView = new int[] { 2130968805, 2130968824 };
        PagingIndicator = new int[] { 2130968579, 2130968580, 2130968581, 2130968622, 2130968623, 2130968624, 2130968719 };
        TextViewWithTTF = new int[] { 2130968823 };
        TvTabHost = new int[] { 2130968578, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968616, 2130968621, 2130968625, 2130968626, 2130968627, 2130968795, 2130968796, 2130968811, 2130968812, 2130968813, 2130968819, 2130968820, 2130968821 };
        lbBaseCardView = new int[] { 2130968576, 2130968594, 2130968595, 2130968596, 2130968629, 2130968712, 2130968803, 2130968804 };
        lbBaseCardView_Layout = new int[] { 2130968718 };
        lbBaseGridView = new int[] { 16842927, 16843028, 16843029, 2130968636, 2130968637, 2130968638, 2130968639, 2130968704, 2130968826 };
        lbDatePicker = new int[] { 16843583, 16843584, 2130968607, 2130968748, 2130968749 };
        lbHorizontalGridView = new int[] { 2130968734, 2130968790 };
        lbImageCardView = new int[] { 2130968711, 2130968720 };
        // The ids 2130968748 and 2130968749 also appear in lbDatePicker, lbPinPicker and
        // lbTimePicker at other positions: 2130968748 is index 0 here but index 3 in lbDatePicker
        // and index 1 in lbPinPicker and lbTimePicker, so an index taken from one group must not
        // be reused for another.
        lbPicker = new int[] { 2130968748, 2130968749 };
        lbPinPicker = new int[] { 2130968598, 2130968748, 2130968749 };
        lbPlaybackControlsActionIcons = new int[] { 2130968597, 2130968635, 2130968703, 2130968747, 2130968751, 2130968753, 2130968779, 2130968780, 2130968786, 2130968806, 2130968807, 2130968808, 2130968814, 2130968815, 2130968816, 2130968817 };
        lbResizingTextView = new int[] { 2130968732, 2130968781, 2130968782, 2130968783, 2130968784 };
        lbSearchOrbView = new int[] { 2130968797, 2130968798, 2130968799, 2130968800 };
        lbSlide = new int[] { 16843073, 16843160, 16843746, 2130968721 };
        lbTimePicker = new int[] { 2130968713, 2130968748, 2130968749, 2130968825 };
        lbVerticalGridView = new int[] { 2130968599, 2130968733 };
        // The order of assignments in this block does not matter, since no array is built from
        // another.
        reflectItemView = new int[] { 2130968714, 2130968715, 2130968776, 2130968777, 2130968778 };
    }
}
