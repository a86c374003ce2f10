/*
 * Parcelable description of an AssetBase item, with id, owner, string properties and copy.
 */
package model;

import android.os.Parcelable;

import app.asset.model.AssetBase;

import java.util.Map;

public interface Descriptor<T extends AssetBase> extends Parcelable {
    Descriptor copy();

    String getId();

    AssetBase getOwner();

    Map<String, String> getProperties();
}
