package com.mimedex.bengbuoa.util;

import com.galvelix.data.IMLogX;

/**
 * The app's log helper: the same static calls as the IM SDK's IMLogX.
 */
public class LogX extends IMLogX {
}
