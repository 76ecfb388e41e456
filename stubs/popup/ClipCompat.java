// Stands in for androidx.appcompat.widget.PopupMenu (with its MenuPopupHelper as popupHelper).
package popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class ClipCompat extends PopupMenu {
    public final PopupHelper popupHelper;
    private OnMenuItemClickListener itemClickListener;

    public ClipCompat(Context context, View anchor) {
        super(context, anchor);
        popupHelper = new PopupHelper(anchor);
        setOnDismissListener(menu -> popupHelper.showing = false);
    }

    public OnMenuItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
        setOnMenuItemClickListener(listener);
    }

    public final class PopupHelper {
        private final View anchorView;
        boolean showing;

        PopupHelper(View anchorView) {
            this.anchorView = anchorView;
        }

        public boolean isShowing() {
            return showing;
        }

        public View getAnchorView() {
            return anchorView;
        }

        public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
            show();
            showing = true;
        }
    }
}
