/*
 * Declares an abstract subclass of BackgroundEmitter that adds no members.
 */
package app.base;

import app.emitter.BackgroundEmitter;

public abstract class CursorBase extends BackgroundEmitter {
}
