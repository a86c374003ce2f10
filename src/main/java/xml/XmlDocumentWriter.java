/*
 * Writes a collection of XmlItem objects to a stream through one Serializer. The version field, or
 * V3_0 when it is null, chooses the writer: V4_0 uses XmlWriter, any other version a plain
 * OutputStreamWriter. When version is null, each item sets the serializer's version and encoding
 * to its own, or V3_0, before being written and flushed.
 */
package xml;

import document.XmlItem;
import document.XmpVersion;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;

import output.SerializerState;
import serializer.Serializer;
import util.ByteUtils;
import writer.XmlWriter;

public final class XmlDocumentWriter {
    public XmpVersion version;
    public final Collection<XmlItem> items;

    public XmlDocumentWriter(ArrayList collection) {
        this.items = collection;
    }

    public final void write(OutputStream outputStream) throws IOException {
        XmpVersion xmpVersion = this.version;
        XmpVersion defaultVersion = XmpVersion.V3_0;
        if (xmpVersion == null) {
            xmpVersion = defaultVersion;
        }
        OutputStreamWriter xmlWriter = xmpVersion == XmpVersion.V4_0 ? new XmlWriter(outputStream) : new OutputStreamWriter(outputStream);
        Serializer xmlSerializer = new Serializer(xmlWriter, xmpVersion);
        xmlSerializer.pretty = true;
        SerializerState state = xmlSerializer.state;
        state.xml = false;
        // The bytes are derived from the encoding the serializer starts with, before any item
        // changes it.
        state.bytes = ByteUtils.getBytesByString(state.encoding, false);
        xmlSerializer.shortForm = true;
        xmlSerializer.elementStack = null;
        xmlSerializer.bufferIndex = 0;
        for (XmlItem item : this.items) {
            // Without a fixed version, each item is written in its own version
            if (this.version == null) {
                XmpVersion itemVersion = item.version;
                if (itemVersion == null) {
                    itemVersion = defaultVersion;
                }
                state.encoding = itemVersion.encoding;
                xmlSerializer.xmpVersion = itemVersion;
            }
            xmlSerializer.write(item);
            // Flushing per item pushes that item's output before the next item's version and
            // encoding are applied.
            xmlSerializer.flush();
        }
    }
}
