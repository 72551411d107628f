/*
 * Stand-in for java.rmi.activation.ActivationID, which Java 17 no longer has. The Jini
 * library's Jini ERI runtime (com.sun.jini.jeri.internal.runtime.Util) loads this class when it
 * starts, though nothing here is activatable. Put its compiled class on the boot class path:
 * java -Xbootclasspath/a:<folder of the compiled class> ...
 */
package java.rmi.activation;

import java.io.Serializable;

public class ActivationID implements Serializable {

    /**
     * The real class has public ActivationID(Activator) instead.
     */
    private ActivationID() {
    }
}
