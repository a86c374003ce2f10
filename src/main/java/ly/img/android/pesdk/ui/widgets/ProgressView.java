/*
 * Displays a full-size progress overlay that shows while the editor is exporting or loading and
 * hides otherwise, with its text set from string resources. It inflates its spinner layout into
 * itself and registers with the editor's state handler at construction, outside the layout editor.
 * updateState picks the visible text or hides the view from the two flags in ProgressState;
 * updateProgress replaces the text with a percentage, but only during export.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.simplemobiletools.gallery.prp.R;

import app.views.BaseLayout;
import editor.BaseEditorActivity;
import editor.LayoutInflaterProvider;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ProgressValue;

public class ProgressView extends BaseLayout {
    public final Resources resources;
    public final TextView progressTextView;

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        resources = getResources();

        Context viewContext = getContext();
        int flags = BaseEditorActivity.flags;
        // Uses the context's own inflater when it offers one, otherwise the standard inflater for
        // that context.
        LayoutInflater inflater = viewContext instanceof LayoutInflaterProvider
                ? ((LayoutInflaterProvider) viewContext).getLayoutInflater()
                : LayoutInflater.from(viewContext);
        // Passing this as the root attaches the inflated layout directly to the view, and the
        // returned view is this container.
        View view = inflater.inflate(R.layout.imgly_popup_activity_spinner, this);
        progressTextView = (TextView) view.findViewById(R.id.progress);

        try {
            if (!isInEditMode()) {
                // Skipped in the layout editor preview; at runtime a missing state handler aborts
                // construction with a RuntimeException.
                StateHandler.findInViewContext(getContext()).register(this);
            }
        } catch (StateHandler.StateHandlerNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public final void updateState(ProgressState progressState) {
        boolean isExporting = progressState.isExporting.get();
        boolean isLoading = progressState.isLoading.get();

        TextView textView = this.progressTextView;
        // Export takes precedence: if both flags are set, only the export message is shown.
        if (isExporting) {
            textView.setText(R.string.pesdk_editor_text_exportProgressUnknown);
            setVisibility(VISIBLE);
        } else if (isLoading) {
            textView.setText(R.string.pesdk_editor_text_loadProgressUnknown);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void updateProgress(ProgressState progressState) {
        if (progressState.isExporting.get()) {
            ProgressValue progressValue = progressState.progress;
            float value;
            // Reads the value while holding the ProgressValue's monitor, so it pairs with any
            // writer that synchronizes on the same object.
            synchronized (progressValue) {
                value = progressValue.getValue().floatValue();
            }
            String progress = resources.getString(
                    R.string.pesdk_editor_text_exportProgress,
                    ((int) (value * 1000)) / 10f + "%"
            );
            progressTextView.setText(progress);
        }
    }
}
