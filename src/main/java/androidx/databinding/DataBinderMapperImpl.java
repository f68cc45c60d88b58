/*
 * Connects layout resource ids, root view tags and binding classes for six layouts. getLayoutId
 * turns a root tag into its layout id, getDataBinder turns that id plus the inflated root view
 * into a binding object after checking the view's tag, and convertBrIdToString resolves variable
 * ids through the lookup table. The two switches must stay in step: "layout/image_error_view_0"
 * maps to 2131492936, whose case accepts only that same tag and builds ImageErrorViewBinding. Ids
 * and tags not listed give null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.samsung.android.visionintelligence.databinding.ImageErrorViewBinding;
import com.samsung.android.visionintelligence.databinding.SimplePageItemImageBinding;
import com.samsung.android.visionintelligence.databinding.SimplePageItemImageKeywordBinding;
import com.samsung.android.visionintelligence.databinding.SimpleviewImageMainNewBinding;
import com.samsung.android.visionintelligence.databinding.SimpleviewImagePinterestBinding;
import com.samsung.android.visionintelligence.databinding.SimpleviewImagePinterestDynamicBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case 2131492936: // layout image_error_view
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/image_error_view_0".equals(tag)) {
                    return new ImageErrorViewBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for image_error_view is invalid. Received: " + tag);
                }
            case 2131493094: // layout simple_page_item_image
                Object tag2 = view.getTag();
                if (tag2 == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/simple_page_item_image_0".equals(tag2)) {
                    return new SimplePageItemImageBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for simple_page_item_image is invalid. Received: " + tag2);
                }
            case 2131493095: // layout simple_page_item_image_keyword
                Object tag3 = view.getTag();
                if (tag3 == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/simple_page_item_image_keyword_0".equals(tag3)) {
                    return new SimplePageItemImageKeywordBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for simple_page_item_image_keyword is invalid. Received: " + tag3);
                }
            case 2131493124: // layout simpleview_image_main_new
                Object tag4 = view.getTag();
                if (tag4 == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/simpleview_image_main_new_0".equals(tag4)) {
                    return new SimpleviewImageMainNewBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for simpleview_image_main_new is invalid. Received: " + tag4);
                }
            case 2131493125: // layout simpleview_image_pinterest
                Object tag5 = view.getTag();
                if (tag5 == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/simpleview_image_pinterest_0".equals(tag5)) {
                    return new SimpleviewImagePinterestBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for simpleview_image_pinterest is invalid. Received: " + tag5);
                }
            case 2131493126: // layout simpleview_image_pinterest_dynamic
                Object tag6 = view.getTag();
                if (tag6 == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/simpleview_image_pinterest_dynamic_0".equals(tag6)) {
                    return new SimpleviewImagePinterestDynamicBinding(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for simpleview_image_pinterest_dynamic is invalid. Received: " + tag6);
                }
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/simple_page_item_image_keyword_0":
                return 2131493095;
            case "layout/simpleview_image_main_new_0":
                return 2131493124;
            case "layout/simple_page_item_image_0":
                return 2131493094;
            case "layout/simpleview_image_pinterest_0":
                return 2131493125;
            case "layout/simpleview_image_pinterest_dynamic_0":
                return 2131493126;
            case "layout/image_error_view_0":
                return 2131492936;
            default:
                break;
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return DataBinderMapperImpl$InnerBrLookup.sKeys.get(localId);
    }
}
