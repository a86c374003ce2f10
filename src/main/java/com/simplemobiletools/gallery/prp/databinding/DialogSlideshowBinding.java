/*
 * Wraps an inflated dialog_slideshow layout, whose root is a ScrollView, in one object with final
 * fields for seventeen required child views. The children are relative layouts, MyTextView labels,
 * MyAppCompatCheckbox toggles, a MyTextInputLayout and a TextInputEditText. Both inflate overloads
 * inflate without attaching, attach manually if asked, and then hand the root to bind. bind
 * resolves the children one by one in a fixed order and returns the binding only when every lookup
 * is non-null. Otherwise it throws a NullPointerException naming the first id that failed.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSlideshowBinding implements ViewBinding {
    public final RelativeLayout animationHolder;
    public final MyTextView animationLabel;
    public final MyTextView animationValue;
    public final MyAppCompatCheckbox includeGifs;
    public final RelativeLayout includeGifsHolder;
    public final MyAppCompatCheckbox includeVideos;
    public final RelativeLayout includeVideosHolder;
    public final MyTextInputLayout intervalHint;
    public final MyTextView intervalLabel;
    public final TextInputEditText intervalValue;
    public final MyAppCompatCheckbox loopSlideshow;
    public final RelativeLayout loopSlideshowHolder;
    public final MyAppCompatCheckbox moveBackwards;
    public final RelativeLayout moveBackwardsHolder;
    public final MyAppCompatCheckbox randomOrder;
    public final RelativeLayout randomOrderHolder;
    /**
     * Private and reached only through getRoot; it holds the same ScrollView object as
     * slideshowScrollview.
     */
    private final ScrollView rootView;
    public final RelativeLayout slideshowHolder;
    /**
     * Not looked up by id: bind fills it with rootView cast to ScrollView, so it and getRoot give
     * the same instance.
     */
    public final ScrollView slideshowScrollview;

    /**
     * Private, so bind is the only path that builds an instance; every argument is non-null by the
     * time bind calls it.
     */
    private DialogSlideshowBinding(ScrollView rootView, RelativeLayout animationHolder, MyTextView animationLabel, MyTextView animationValue, MyAppCompatCheckbox includeGifs, RelativeLayout includeGifsHolder, MyAppCompatCheckbox includeVideos, RelativeLayout includeVideosHolder, MyTextInputLayout intervalHint, MyTextView intervalLabel, TextInputEditText intervalValue, MyAppCompatCheckbox loopSlideshow, RelativeLayout loopSlideshowHolder, MyAppCompatCheckbox moveBackwards, RelativeLayout moveBackwardsHolder, MyAppCompatCheckbox randomOrder, RelativeLayout randomOrderHolder, RelativeLayout slideshowHolder, ScrollView slideshowScrollview) {
        this.rootView = rootView;
        this.animationHolder = animationHolder;
        this.animationLabel = animationLabel;
        this.animationValue = animationValue;
        this.includeGifs = includeGifs;
        this.includeGifsHolder = includeGifsHolder;
        this.includeVideos = includeVideos;
        this.includeVideosHolder = includeVideosHolder;
        this.intervalHint = intervalHint;
        this.intervalLabel = intervalLabel;
        this.intervalValue = intervalValue;
        this.loopSlideshow = loopSlideshow;
        this.loopSlideshowHolder = loopSlideshowHolder;
        this.moveBackwards = moveBackwards;
        this.moveBackwardsHolder = moveBackwardsHolder;
        this.randomOrder = randomOrder;
        this.randomOrderHolder = randomOrderHolder;
        this.slideshowHolder = slideshowHolder;
        this.slideshowScrollview = slideshowScrollview;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without
     * a cast.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and false, so no parent
     * layout params are applied to the root.
     */
    public static DialogSlideshowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static DialogSlideshowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false here even when attaching is wanted, so the inflater returns the layout
        // root, not parent. Handing parent to bind would make its casts and lookups fail.
        View root = inflater.inflate(R.layout.dialog_slideshow, parent, false);
        if (attachToParent) {
            // Attaches after inflation so the result is identical to inflating with attachment,
            // while root still points at the inflated view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a ScrollView from this layout; the cast to ScrollView happens only
     * after all seventeen lookups succeed.
     */
    public static DialogSlideshowBinding bind(View rootView) {
        // id always tracks the lookup about to run, so when a lookup returns null the exception
        // below reports exactly that view. If the first sixteen are found and slideshow_holder is
        // not, the message names slideshow_holder.
        int id = R.id.animation_holder;
        RelativeLayout animationHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.animation_holder, rootView);
        if (animationHolder != null) {
            id = R.id.animation_label;
            MyTextView animationLabel = (MyTextView) bindingutils.ViewBindings.findChildViewById(R.id.animation_label, rootView);
            if (animationLabel != null) {
                id = R.id.animation_value;
                MyTextView animationValue = (MyTextView) bindingutils.ViewBindings.findChildViewById(R.id.animation_value, rootView);
                if (animationValue != null) {
                    // The checkbox options are looked up before their holders, so a layout missing
                    // both reports the checkbox id first.
                    id = R.id.include_gifs;
                    MyAppCompatCheckbox includeGifs = (MyAppCompatCheckbox) bindingutils.ViewBindings.findChildViewById(R.id.include_gifs, rootView);
                    if (includeGifs != null) {
                        id = R.id.include_gifs_holder;
                        RelativeLayout includeGifsHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.include_gifs_holder, rootView);
                        if (includeGifsHolder != null) {
                            id = R.id.include_videos;
                            MyAppCompatCheckbox includeVideos = (MyAppCompatCheckbox) bindingutils.ViewBindings.findChildViewById(R.id.include_videos, rootView);
                            if (includeVideos != null) {
                                id = R.id.include_videos_holder;
                                RelativeLayout includeVideosHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.include_videos_holder, rootView);
                                if (includeVideosHolder != null) {
                                    // The interval controls are three separate required views; a
                                    // layout missing any one of them fails bind.
                                    id = R.id.interval_hint;
                                    MyTextInputLayout intervalHint = (MyTextInputLayout) bindingutils.ViewBindings.findChildViewById(R.id.interval_hint, rootView);
                                    if (intervalHint != null) {
                                        id = R.id.interval_label;
                                        MyTextView intervalLabel = (MyTextView) bindingutils.ViewBindings.findChildViewById(R.id.interval_label, rootView);
                                        if (intervalLabel != null) {
                                            id = R.id.interval_value;
                                            TextInputEditText intervalValue = (TextInputEditText) bindingutils.ViewBindings.findChildViewById(R.id.interval_value, rootView);
                                            if (intervalValue != null) {
                                                id = R.id.loop_slideshow;
                                                MyAppCompatCheckbox loopSlideshow = (MyAppCompatCheckbox) bindingutils.ViewBindings.findChildViewById(R.id.loop_slideshow, rootView);
                                                if (loopSlideshow != null) {
                                                    id = R.id.loop_slideshow_holder;
                                                    RelativeLayout loopSlideshowHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.loop_slideshow_holder, rootView);
                                                    if (loopSlideshowHolder != null) {
                                                        id = R.id.move_backwards;
                                                        MyAppCompatCheckbox moveBackwards = (MyAppCompatCheckbox) bindingutils.ViewBindings.findChildViewById(R.id.move_backwards, rootView);
                                                        if (moveBackwards != null) {
                                                            id = R.id.move_backwards_holder;
                                                            RelativeLayout moveBackwardsHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.move_backwards_holder, rootView);
                                                            if (moveBackwardsHolder != null) {
                                                                id = R.id.random_order;
                                                                MyAppCompatCheckbox randomOrder = (MyAppCompatCheckbox) bindingutils.ViewBindings.findChildViewById(R.id.random_order, rootView);
                                                                if (randomOrder != null) {
                                                                    id = R.id.random_order_holder;
                                                                    RelativeLayout randomOrderHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.random_order_holder, rootView);
                                                                    if (randomOrderHolder != null) {
                                                                        // Last lookup; when it returns null the thrown
                                                                        // message reports slideshow_holder.
                                                                        id = R.id.slideshow_holder;
                                                                        RelativeLayout slideshowHolder = (RelativeLayout) bindingutils.ViewBindings.findChildViewById(R.id.slideshow_holder, rootView);
                                                                        if (slideshowHolder != null) {
                                                                            // Cast reached only when every lookup succeeded; a
                                                                            // root of another type throws ClassCastException
                                                                            // here, not the NullPointerException below.
                                                                            ScrollView slideshowScrollview = (ScrollView) rootView;
                                                                            // rootView is passed twice: once as the private root
                                                                            // and once as slideshowScrollview.
                                                                            return new DialogSlideshowBinding((ScrollView) rootView, animationHolder, animationLabel, animationValue, includeGifs, includeGifsHolder, includeVideos, includeVideosHolder, intervalHint, intervalLabel, intervalValue, loopSlideshow, loopSlideshowHolder, moveBackwards, moveBackwardsHolder, randomOrder, randomOrderHolder, slideshowHolder, slideshowScrollview);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the saved id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
