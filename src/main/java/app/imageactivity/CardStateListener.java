/*
 * Callbacks a card reports to its host: reselection, visibility, top position, expansion state,
 * expand requests and translate-result layout.
 */
package app.imageactivity;

public interface CardStateListener {
	
	void onReselectMode();

	void onCardVisibleStateChanged(boolean isVisible);

	void onCardTopPositionChanged(int top);

	void onCardExpansionStateChanged(int oldState, int newState);

	void onRequestExpandCard(int dy);

	void onTranslateResultLayoutChanged(int left, int top, int right, int bottom);

}
