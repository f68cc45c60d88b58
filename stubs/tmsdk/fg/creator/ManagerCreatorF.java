/*
 * Stand-in for Tencent's TMS SDK manager factory (tmsdk.fg.creator.ManagerCreatorF): one instance per manager
 * class, made with its no-argument constructor.
 */
package tmsdk.fg.creator;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCreatorF {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    private ManagerCreatorF() {
    }

    public static synchronized <T> T getManager(Class<T> managerClass) {
        Object manager = managers.get(managerClass);
        if (manager == null) {
            try {
                manager = managerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no manager " + managerClass.getName(), e);
            }
            managers.put(managerClass, manager);
        }
        return managerClass.cast(manager);
    }
}
