/*
 * Mixin that supplies the fixed prefix "ResultView" to any MaterialVersionInfo implementer.
 */
package belmevio.listeners;

import app.material.MaterialVersionInfo;

public interface ResultViewPrefix extends MaterialVersionInfo {
    @Override
    default String getPrefix() {
        return "ResultView";
    }
}
