package mode;

import android.app.Application;

/** Gives the application a mode request checks the supported modes with. */
public interface ModeProvider {
    Application getApplication();
}
