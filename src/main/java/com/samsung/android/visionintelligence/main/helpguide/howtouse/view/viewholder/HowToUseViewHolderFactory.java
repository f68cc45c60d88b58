/*
 * Maps an integer mode to the two pieces a help row needs. getHelpGuide builds the HelpGuide that
 * supplies the text, and getViewHolder inflates the matching row layout and wraps it in the holder
 * subclass that displays it. Both switches accept the same ten mode values, so a mode accepted by
 * one is accepted by the other. Any other value throws IllegalArgumentException naming the mode.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.AccessibilityModeText;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.ColorDetector;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.DiscoverGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.HelpGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.QRGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.QuickReaderGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.SceneDescriberGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.ShoppingGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.ShortTextGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.TranslateGuide;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.guide.WineGuide;

public class HowToUseViewHolderFactory {
    /**
     * Creates a fresh guide on each call and caches nothing. For example, mode 4 yields a new
     * TranslateGuide, and mode 10000 yields an AccessibilityModeText.
     */
    public static HelpGuide getHelpGuide(int mode){
        switch (mode){
            case 9017:
                return new QuickReaderGuide();
            case 9016:
                return new SceneDescriberGuide();
            case 9014:
                return new ShoppingGuide();
            case 4:
                return new TranslateGuide();
            case 2:
                return new QRGuide();
            case 128:
                return new WineGuide();
            case 9020:
                return new ShortTextGuide();
            case 9013:
                return new DiscoverGuide();
            case 9019:
                return new ColorDetector();
            case 10000:
                return new AccessibilityModeText();

            default:
                // An unknown mode fails at once instead of returning null, so a caller cannot go
                // on to bind a missing guide. The message includes the rejected value.
                throw new IllegalArgumentException("getHelpGuide : " + mode + " is not defined.");
        }
    }

    /**
     * Inflates a layout resource with the parent's context. Passing the parent with attachToRoot
     * false builds layout params suited to that parent but leaves the view unattached, as
     * RecyclerView requires a holder's view to have no parent when it adds it.
     */
    public static View getView(ViewGroup parent, int layout){
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
    /**
     * Each case pairs one layout resource with one holder class. For example, mode 4 inflates
     * layout 2131492933 and wraps it in HowToUseTranslateViewHolder, whose constructor then looks
     * up translate_title and translate_description in that view. A case's layout and holder must
     * therefore be changed together, and a new mode needs a case here and in getHelpGuide.
     */
    public static HowToUseViewHolder getViewHolder(ViewGroup parent, int mode){
        switch (mode){
            case 9017:
                return new HowToUseQuickReaderViewHolder(getView(parent, 2131492929));
            case 9016:
                return new HowToUseSceneDescriberViewHolder(getView(parent,2131492930));
            case 9014:
                return new HowToUseShoppingViewHolder(getView(parent,2131492931));
            case 4:
                return new HowToUseTranslateViewHolder(getView(parent,2131492933));
            case 2:
                return new HowToUseQRViewHolder(getView(parent,2131492928));
            case 128:
                return new HowToUseWineViewHolder(getView(parent,2131492934));
            case 9020:
                return new HowToUseShortTextViewHolder(getView(parent,2131492932));
            case 9013:
                return new HowToUseDiscoverViewHolder(getView(parent,2131492927));
            case 9019:
                return new HowToUseColorDetectorViewHolder(getView(parent,2131492926));
            case 10000:
                return new HowToUseAccessibilityModesViewHolder(getView(parent,2131492925));
            default:
                throw new IllegalArgumentException("getViewHolder : " + mode + " is not defined.");
        }
    }
}
