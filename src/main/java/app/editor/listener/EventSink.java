/*
 * Interface for a sink that takes typed values through emit and exposes its DefaultConfigs. It
 * builds EventTask objects from an ItemAdapter or a LogFormat, and offers enable, level, tag and
 * timestamp setters plus flush and reset. The emit bound ? super T lets a key typed for a wider
 * type accept a narrower value.
 */
package app.editor.listener;

import adapter.ItemAdapter;
import config.DefaultConfigs;
import format.LogFormat;
import item.PropertyKey;
import task.EventTask;

public interface EventSink {
    EventTask createTask(ItemAdapter itemAdapter);

    EventTask createWriter(LogFormat logFormat);

    void flush();

    DefaultConfigs getConfig();

    <T> void emit(PropertyKey<? super T> propertyKey, T value);

    void reset();

    void setEnabled(boolean enabled);

    void setLevel(int level);

    void setTag(String tag);

    void setTimestamp(long timestamp);
}
