/*
 * Wraps an inflated directory_item_grid_rounded_corners layout in one object with final fields for
 * its RelativeLayout root and nine required children: several image views, two text views, a
 * relative layout and a MySquareImageView. Both inflate overloads finish in bind. bind resolves
 * the children in a fixed order and uses the root itself as dirHolder. A missing child ends in a
 * NullPointerException naming the first id not found.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DirectoryItemGridRoundedCornersBinding implements ViewBinding {
    public final ImageView dirCheck;
    public final ImageView dirDragHandle;
    public final RelativeLayout dirDragHandleWrapper;
    /**
     * Not looked up by id: bind fills it with the same RelativeLayout as rootView.
     */
    public final RelativeLayout dirHolder;
    public final ImageView dirLocation;
    public final ImageView dirLock;
    public final TextView dirName;
    public final ImageView dirPin;
    public final MySquareImageView dirThumbnail;
    public final TextView photoCnt;
    /**
     * Private and returned by getRoot; it is the same instance as dirHolder.
     */
    private final RelativeLayout rootView;

    private DirectoryItemGridRoundedCornersBinding(RelativeLayout rootView, ImageView dirCheck, ImageView dirDragHandle, RelativeLayout dirDragHandleWrapper, RelativeLayout dirHolder, ImageView dirLocation, ImageView dirLock, TextView dirName, ImageView dirPin, MySquareImageView dirThumbnail, TextView photoCnt) {
        this.rootView = rootView;
        this.dirCheck = dirCheck;
        this.dirDragHandle = dirDragHandle;
        this.dirDragHandleWrapper = dirDragHandleWrapper;
        this.dirHolder = dirHolder;
        this.dirLocation = dirLocation;
        this.dirLock = dirLock;
        this.dirName = dirName;
        this.dirPin = dirPin;
        this.dirThumbnail = dirThumbnail;
        this.photoCnt = photoCnt;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so no parent layout params are applied to the
     * root.
     */
    public static DirectoryItemGridRoundedCornersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    public static DirectoryItemGridRoundedCornersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root pointing at the inflated item rather than parent, which bind
        // needs for its cast and lookups.
        View root = inflater.inflate(R.layout.directory_item_grid_rounded_corners, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in a fixed order, and id is set before each lookup so the exception names the
     * first missing view.
     */
    public static DirectoryItemGridRoundedCornersBinding bind(View rootView) {
        int id = R.id.dir_check;
        ImageView dirCheck = (ImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_check, rootView);
        if (dirCheck != null) {
            id = R.id.dir_drag_handle;
            ImageView dirDragHandle = (ImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_drag_handle, rootView);
            if (dirDragHandle != null) {
                id = R.id.dir_drag_handle_wrapper;
                RelativeLayout dirDragHandleWrapper = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.dir_drag_handle_wrapper, rootView);
                if (dirDragHandleWrapper != null) {
                    // The root is cast only after the first three lookups succeed. If one of those
                    // is missing, the NullPointerException comes first; otherwise a
                    // non-RelativeLayout root throws ClassCastException here.
                    RelativeLayout relativeLayout = (RelativeLayout) rootView;
                    id = R.id.dir_location;
                    ImageView dirLocation = (ImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_location, rootView);
                    if (dirLocation != null) {
                        id = R.id.dir_lock;
                        ImageView dirLock = (ImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_lock, rootView);
                        if (dirLock != null) {
                            id = R.id.dir_name;
                            TextView dirName = (TextView) bindingutils.ViewBindings.findChildViewById(R.id.dir_name, rootView);
                            if (dirName != null) {
                                id = R.id.dir_pin;
                                ImageView dirPin = (ImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_pin, rootView);
                                if (dirPin != null) {
                                    id = R.id.dir_thumbnail;
                                    MySquareImageView dirThumbnail = (MySquareImageView) bindingutils.ViewBindings.findChildViewById(R.id.dir_thumbnail, rootView);
                                    if (dirThumbnail != null) {
                                        // Final lookup; a null result leaves id at photo_cnt for
                                        // the message.
                                        id = R.id.photo_cnt;
                                        TextView photoCnt = (TextView) bindingutils.ViewBindings.findChildViewById(R.id.photo_cnt, rootView);
                                        if (photoCnt != null) {
                                            // relativeLayout is passed twice, as the private root
                                            // and as dirHolder.
                                            return new DirectoryItemGridRoundedCornersBinding(relativeLayout, dirCheck, dirDragHandle, dirDragHandleWrapper, relativeLayout, dirLocation, dirLock, dirName, dirPin, dirThumbnail, photoCnt);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the full resource name of the
        // saved id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
