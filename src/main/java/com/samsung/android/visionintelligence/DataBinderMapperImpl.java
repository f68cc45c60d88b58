/*
 * Connects six layout resources to their generated binding classes for the data binding runtime.
 * layoutIds turns a layout resource id into a local index from 1 to 6. getDataBinder then checks
 * that the root view's tag is exactly "layout/<name>_0" for that index and builds the binding,
 * throwing when the tag is missing or names another layout. getLayoutId maps a tag back to its
 * resource id, and collectDependencies supplies two further mappers. The array-based getDataBinder
 * builds nothing and returns null whenever it does not throw.
 */
package com.samsung.android.visionintelligence;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityImageBinding;
import app.ui.binding.ActivityPreviewBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.ImageErrorBinding;
import app.ui.binding.SimplePageItemBinding;
import app.ui.binding.ThumbnailItemBinding;

import com.samsung.android.visionintelligence.main.gl.ViGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Keyed by layout resource id. SparseIntArray.get yields 0 for an absent key, and both
    * getDataBinder methods read 0 as a layout this mapper does not handle.
    */
   public static final SparseIntArray layoutIds;

   static {
      SparseIntArray ids;
      (ids = new SparseIntArray(6)).put(R.layout.activity_image, 1);
      ids.put(R.layout.activity_preview, 2);
      ids.put(R.layout.image_error_view, 3);
      ids.put(R.layout.lenscard_discover_pinterest, 4);
      ids.put(R.layout.simple_page_item_image, 5);
      ids.put(R.layout.simple_page_item_image_keyword, 6);
      layoutIds = ids;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // For example, a resource id not in the table gives 0, skips the tag checks and reaches
      // return null.
      int localizedLayoutId = layoutIds.get(layoutId);
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            // A layout listed here whose root carries no tag is an error, not a null result.
            throw new RuntimeException("view must have a tag");
         } else {
            switch(localizedLayoutId) {
            case 1:
               if ("layout/activity_image_0".equals(tag)) {
                  // mapBindings walks the view tree and fills 9 slots according to sViewsWithIds.
                  // The indexes cast below must match those slots, so a change to the layout's ids
                  // means changing both.
                  Object[] boundViews = ViewDataBinding.mapBindings(null, view, 9, null, ActivityImageBinding.sViewsWithIds);
                  ActivityImageBinding imageBinding = new ActivityImageBinding(view, (View) boundViews[6], (FrameLayout) boundViews[4],
                        (FrameLayout) boundViews[7], (FrameLayout) boundViews[1], (RelativeLayout) boundViews[8],
                        (ViGLSurfaceView) boundViews[3], (FrameLayout) boundViews[2], (View) boundViews[5], (RelativeLayout) boundViews[0]);
                  // With all bits set every binding is marked dirty, so the first pass rebinds
                  // every expression.
                  imageBinding.mDirtyFlags = -1L;
                  // The mapped rootLayout's tag is cleared, and the binding is stored on the view
                  // under R.id.dataBinding, where a later lookup on the same view finds it.
                  imageBinding.rootLayout.setTag(null);
                  view.setTag(R.id.dataBinding, imageBinding);
                  imageBinding.invalidateAll();
                  return imageBinding;
               }

               // Reached when a tag exists but names a different layout; the received tag goes
               // into the message.
               StringBuilder imageMessage = new StringBuilder();
               imageMessage.append("The tag for activity_image is invalid. Received: ");
               imageMessage.append(tag);
               throw new IllegalArgumentException(imageMessage.toString());
            case 2:
               if ("layout/activity_preview_0".equals(tag)) {
                  // Same steps as activity_image, with 7 slots for this layout's views.
                  Object[] boundViews = ViewDataBinding.mapBindings(null, view, 7, null, ActivityPreviewBinding.sViewsWithIds);
                  ActivityPreviewBinding previewBinding = new ActivityPreviewBinding(view, (View) boundViews[6], (FrameLayout) boundViews[4],
                        (View) boundViews[1], (View) boundViews[5], (FrameLayout) boundViews[2], (FrameLayout) boundViews[0],
                        (RelativeLayout) boundViews[3]);
                  previewBinding.mDirtyFlags = -1L;
                  previewBinding.rootLayout.setTag(null);
                  view.setTag(R.id.dataBinding, previewBinding);
                  previewBinding.invalidateAll();
                  return previewBinding;
               }

               StringBuilder previewMessage = new StringBuilder();
               previewMessage.append("The tag for activity_preview is invalid. Received: ");
               previewMessage.append(tag);
               throw new IllegalArgumentException(previewMessage.toString());
            case 3:
               if ("layout/image_error_view_0".equals(tag)) {
                  // This case and cases 4 and 6 build the binding straight from the view, with no
                  // slot mapping, dirty flags or tag storage here.
                  return new ImageErrorBinding(view);
               }

               StringBuilder errorMessage = new StringBuilder();
               errorMessage.append("The tag for image_error_view is invalid. Received: ");
               errorMessage.append(tag);
               throw new IllegalArgumentException(errorMessage.toString());
            case 4:
               if ("layout/lenscard_discover_pinterest_0".equals(tag)) {
                  return new SimplePageItemBinding(view);
               }

               StringBuilder pinterestMessage = new StringBuilder();
               pinterestMessage.append("The tag for lenscard_discover_pinterest is invalid. Received: ");
               pinterestMessage.append(tag);
               throw new IllegalArgumentException(pinterestMessage.toString());
            case 5:
               if ("layout/simple_page_item_image_0".equals(tag)) {
                  // Five slots are mapped; four of the mapped views have their tags cleared below
                  // before the binding is stored.
                  Object[] boundViews = ViewDataBinding.mapBindings(null, view, 5, null, ThumbnailItemBinding.sViewsWithIds);
                  ThumbnailItemBinding itemBinding = new ThumbnailItemBinding(view, (TextView) boundViews[3], (RelativeLayout) boundViews[0],
                        (LinearLayout) boundViews[4], (ImageView) boundViews[1], (TextView) boundViews[2]);
                  itemBinding.mDirtyFlags = -1L;
                  itemBinding.mDescriptionView.setTag(null);
                  itemBinding.mContainerLayout.setTag(null);
                  itemBinding.mThumbnailImage.setTag(null);
                  itemBinding.mTitleView.setTag(null);
                  view.setTag(R.id.dataBinding, itemBinding);
                  itemBinding.invalidateAll();
                  return itemBinding;
               }

               StringBuilder itemMessage = new StringBuilder();
               itemMessage.append("The tag for simple_page_item_image is invalid. Received: ");
               itemMessage.append(tag);
               throw new IllegalArgumentException(itemMessage.toString());
            case 6:
               if ("layout/simple_page_item_image_keyword_0".equals(tag)) {
                  return new DetailBinding(view);
               }

               StringBuilder keywordMessage = new StringBuilder();
               keywordMessage.append("The tag for simple_page_item_image_keyword is invalid. Received: ");
               keywordMessage.append(tag);
               throw new IllegalArgumentException(keywordMessage.toString());
            // layoutIds holds only 1 to 6, so no index from it reaches here; a new table entry
            // without a case would fall through to return null.
            default:
            }
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // An empty view array returns null before any lookup.
      if (views.length == 0) {
         return null;
      } else {
         // Only the first view's tag is checked; a tagged first view or an unknown layout still
         // gives null.
         if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
         return null;
      }
   }

   /**
    * The layout id of a root view's tag ("layout/<name>_0"), as layoutIds lists them; an unknown
    * or null tag gives 0.
    */
   @Override
   public int getLayoutId(String tag) {
      if (tag == null) {
         return 0;
      }
      // A String switch compares with equals, so the tag must match whole, suffix included:
      // "layout/activity_image_1" gives 0.
      switch (tag) {
         case "layout/activity_image_0":
            return R.layout.activity_image;
         case "layout/activity_preview_0":
            return R.layout.activity_preview;
         case "layout/image_error_view_0":
            return R.layout.image_error_view;
         case "layout/lenscard_discover_pinterest_0":
            return R.layout.lenscard_discover_pinterest;
         case "layout/simple_page_item_image_0":
            return R.layout.simple_page_item_image;
         case "layout/simple_page_item_image_keyword_0":
            return R.layout.simple_page_item_image_keyword;
         default:
            return 0;
      }
   }

   /** Only id 0 (every field, "_all") has a name here; any other id gives null. */
   @Override
   public String convertBrIdToString(int localizedId) {
      return localizedId == 0 ? "_all" : null;
   }

   @Override
   public final List collectDependencies() {
      // A new list with new mapper instances is built on each call.
      ArrayList dependencies = new ArrayList(2);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new com.samsung.android.sdk.scs.ai.DataBinderMapperImpl());
      return dependencies;
   }
}
