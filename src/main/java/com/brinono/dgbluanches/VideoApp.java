package com.brinono.dgbluanches;

/**
 * An app set for one of the home page's slots tapp1..tapp6.
 */
public class VideoApp extends App {
}
