package kotlinx.coroutines;

/**
 * Implementers report a flag through isActive() and expose a NodeList through getList().
 */
public interface IncompleteState {
   boolean isActive();

   NodeList getList();
}
