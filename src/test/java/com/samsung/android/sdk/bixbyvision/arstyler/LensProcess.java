package com.samsung.android.sdk.bixbyvision.arstyler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The camera session's process-wide state as a newly started app process has it. Robolectric runs every test in one
 * process with a new Application each time, so a test that opens the camera starts from here.
 */
public final class LensProcess {
    private LensProcess() {
    }

    public static void fresh() throws Exception {
        for (Field field : CombinedSession.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(null, field.getName().equals("sNextID") || field.getName().equals("sWantedState") ? 0 : -1);
                } else if (!field.getType().isPrimitive()) {
                    field.set(null, null);
                }
            }
        }
    }
}
