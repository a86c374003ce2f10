/*
 * Declares widget record storage: save one and return its row id, list all, delete by widget id.
 */
package com.simplemobiletools.gallery.prp.interfaces;

import com.simplemobiletools.gallery.prp.models.Widget;

import java.util.List;

public interface WidgetsDao {
    long insertOrUpdate(Widget widget);

    List<Widget> getWidgets();

    void deleteWidgetId(int widgetId);
}
