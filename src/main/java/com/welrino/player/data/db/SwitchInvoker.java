/*
 * A single Function1 that dispatches on kind to one of five unrelated callbacks. owner, key and
 * extra hold captured values whose types depend on kind. Kinds 0 and 1 pass the invoke argument as
 * a continuation to DAO helpers, along with a string and a list. Kind 2 builds category chip items
 * in a lazy list scope. Kind 3 forwards a keyboard-done event. Any other kind rewrites image load
 * states to carry supplied painters.
 */
package com.welrino.player.data.db;

import platform.KeyboardController;

import textinput.SectionSearchState;

import snapshot.MutableState;

import coroutines.SuspendContinuation;

import functions.Function0;
import functions.Function1;

import com.welrino.player.ui.components.CategoryChipsKt;
import com.welrino.player.ui.components.TvEditFieldKt;

import imagestate.FailedImageState;
import imagestate.ImageLoadState;
import imagestate.LoadingImageState;

import java.util.List;

import imagerequest.FailedImageResult;
import imagerequest.MissingDataException;

import lazylist.LazyItemScope2;

import painter.ImagePainter;

public final class SwitchInvoker implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object extra;

    /**
     * The argument order is owner, key, extra and then kind, which is not the field order. Callers
     * must match the casts in invoke.
     */
    public SwitchInvoker(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.key = obj2;
        this.extra = obj3;
    }

    /**
     * Fixes kind at 2 and stores categories in extra, selectedId in key and onSelected in owner,
     * matching the casts in case 2.
     */
    public SwitchInvoker(List categories, String selectedId, Function1 onSelected) {
        this.kind = 2;
        this.extra = categories;
        this.key = selectedId;
        this.owner = onSelected;
    }

    @Override
    public final Object invoke(Object obj) {
        ImageLoadState replaced;
        // Fields are cast only here, so a value of the wrong type fails with ClassCastException
        // when invoked, not when constructed.
        switch (this.kind) {
            case 0:
                List badCategoryIds = (List) this.extra;
                SuspendContinuation it = (SuspendContinuation) obj;
                return HiddenCategoryDao_Impl.invokeSetForScope((HiddenCategoryDao_Impl) this.owner, (String) this.key, badCategoryIds, it);
            case 1:
                List badCategoryIds2 = (List) this.extra;
                SuspendContinuation continuation = (SuspendContinuation) obj;
                return LineupDao_Impl.runReplaceLineupLambda((LineupDao_Impl) this.owner, (String) this.key, badCategoryIds2, continuation);
            case 2:
                List categories = (List) this.extra;
                String selectedId = (String) this.key;
                Function1 onSelected = (Function1) this.owner;
                LazyItemScope2 lazyItemScope2 = (LazyItemScope2) obj;
                return CategoryChipsKt.categoryChipItems(categories, selectedId, onSelected, lazyItemScope2);
            case 3:
                MutableState expanded = (MutableState) this.extra;
                SectionSearchState sectionSearchState = (SectionSearchState) obj;
                return TvEditFieldKt.onKeyboardDone((KeyboardController) this.owner, (Function0) this.key, expanded, sectionSearchState);
            // Handles kind 4 and any other unlisted value.
            default:
                ImageLoadState it2 = (ImageLoadState) obj;
                if (it2 instanceof LoadingImageState) {
                    ImagePainter placeholder = (ImagePainter) this.owner;
                    LoadingImageState loading = (LoadingImageState) it2;
                    // A loading state is replaced by one carrying the owner painter. If owner is
                    // null, the incoming state is returned unchanged.
                    return placeholder != null ? new LoadingImageState(placeholder) : loading;
                } else if (it2 instanceof FailedImageState) {
                    FailedImageState failed = (FailedImageState) it2;
                    FailedImageResult result = failed.result;
                    // A failure caused by MissingDataException takes the key painter. Any other
                    // failure takes the extra painter. Both keep the original result, and a null
                    // painter returns the failed state as is.
                    if (result.cause instanceof MissingDataException) {
                        ImagePainter fallback = (ImagePainter) this.key;
                        replaced = fallback == null ? failed : new FailedImageState(fallback, result);
                        return replaced;
                    }
                    ImagePainter error = (ImagePainter) this.extra;
                    replaced = error == null ? failed : new FailedImageState(error, result);
                    return replaced;
                } else {
                    // Every other state passes through untouched.
                    return it2;
                }
        }
    }
}
