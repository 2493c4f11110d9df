package com.mimedex.bengbuoa.view.main;

import android.net.Uri;

/**
 * Callback through which a fragment passes an interaction, described by a {@link Uri}, to its listener.
 */
public interface OnFragmentInteractionListener {
  /**
   * The meaning of the Uri is left to each implementer.
   */
  void onFragmentInteraction(Uri uri);
}
