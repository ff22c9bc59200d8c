package com.pribetra.sunview.view.phasedseekbar;

/**
 * Told which phase the user picked on a PhasedSeekBar.
 */
public interface PhasedListener {
    void onPositionSelected(int position);
}
