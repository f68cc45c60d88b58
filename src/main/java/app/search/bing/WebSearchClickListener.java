package app.search.bing;

import android.view.View;

import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;

/**
 * Logs the click and opens the web search URL of the image result.
 */
public final class WebSearchClickListener implements View.OnClickListener {

  public final ImageResult imageResult;

    public WebSearchClickListener(ImageResult imageResult, int mode) {
        this.mode = mode;
        this.imageResult = imageResult;
}

  public final int mode;

    @Override
    public final void onClick(View view) {
      // Both branches open the same web search URL; they differ only in the string pair passed to
      // SAUtil.sendSAEventLogWithSpecificScreenId first.
      switch (mode) {
          case 0:
              com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("337", "3324");
              com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), imageResult.getWebSearchUrl());
              break;
          // Any mode other than 0 takes this branch.
          default:
              com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("338", "3321");
              com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), imageResult.getWebSearchUrl());
      }
    }
}
