/*
 * Turns the selector's current track mapping into a flat list of choices and applies the one
 * tapped. willHaveContent lets a caller check beforehand that the list would not be empty. The
 * dialog has to come from createForTrackSelector, because onCreateDialog reads trackSelector and
 * only that factory sets it. onCreateDialog fills choices and labels in step, so the position the
 * dialog reports indexes both. apply then rebuilds the selector parameters with one renderer's
 * override changed.
 */
package com.calretec.bn.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the video, audio and text tracks the player maps, each with an "Auto" choice; picking one
 * overrides the selection of its renderer ("Auto" clears the override).
 */
public final class TrackSelectionDialog extends DialogFragment {

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Each entry is {renderer, group, track}. Group and track are C.INDEX_UNSET for an Auto entry,
     * which is how apply tells Auto apart.
     */
    private final List<int[]> choices = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();

    /**
     * True when at least one video, audio or text renderer has tracks to choose from.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return false;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (isSupportedType(info.getRendererType(renderer)) && info.getTrackGroups(renderer).length > 0) {
                return true;
            }
        }
        return false;
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    private static boolean isSupportedType(int trackType) {
        return trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_TEXT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // A null mapping, with no tracks mapped yet, leaves both lists empty and gives a dialog
        // with only its title.
        for (int renderer = 0; info != null && renderer < info.getRendererCount(); renderer++) {
            int type = info.getRendererType(renderer);
            TrackGroupArray groups = info.getTrackGroups(renderer);
            if (!isSupportedType(type) || groups.length == 0) {
                continue;
            }
            String kind = type == C.TRACK_TYPE_VIDEO ? "Video" : type == C.TRACK_TYPE_AUDIO ? "Audio" : "Text";
            // Auto comes first for each renderer. A video renderer with one group of three tracks
            // gives Auto and then the three tracks, four entries in all.
            choices.add(new int[]{renderer, C.INDEX_UNSET, C.INDEX_UNSET});
            labels.add(kind + ": Auto");
            for (int group = 0; group < groups.length; group++) {
                for (int track = 0; track < groups.get(group).length; track++) {
                    choices.add(new int[]{renderer, group, track});
                    labels.add(kind + ": " + describe(groups.get(group).getFormat(track)));
                }
            }
        }
        // The tap position which indexes choices directly, because both lists grew together in
        // onCreateDialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Select tracks")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> apply(choices.get(which)))
                .create();
    }

    private void apply(int[] choice) {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        // The override is cleared first, so Auto leaves none and a specific pick replaces any
        // earlier override for this renderer.
        builder.clearSelectionOverrides(choice[0]);
        if (choice[1] != C.INDEX_UNSET) {
            // The mapping is read again at tap time, because the override is keyed by the renderer
            // and its current track group array.
            TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(choice[0]);
            // SelectionOverride(group, track) names one track within one group.
            builder.setSelectionOverride(choice[0], groups, new DefaultTrackSelector.SelectionOverride(choice[1], choice[2]));
        }
        // Setting the built parameters replaces the selector's previous ones.
        trackSelector.setParameters(builder);
    }

    private static String describe(Format format) {
        StringBuilder text = new StringBuilder();
        // For example, 1280x720 at 2500000 bps with language "en" gives "1280x720 2500 kbps en". A
        // format with none of these falls back to its id.
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            text.append(format.width).append('x').append(format.height).append(' ');
        }
        if (format.bitrate != Format.NO_VALUE) {
            // This is integer division, so 128999 bps shows as 128 kbps.
            text.append(format.bitrate / 1000).append(" kbps ");
        }
        if (format.language != null) {
            text.append(format.language);
        }
        // trim drops the trailing space left when the size or bitrate was the last part appended.
        return text.length() == 0 ? String.valueOf(format.id) : text.toString().trim();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; the dialog dismisses normally without it.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
