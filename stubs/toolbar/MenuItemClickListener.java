// Stands in for the toolbar/popup menu item listener (androidx Toolbar.OnMenuItemClickListener and PopupMenu.OnMenuItemClickListener).
package toolbar;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

public interface MenuItemClickListener extends Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
}
