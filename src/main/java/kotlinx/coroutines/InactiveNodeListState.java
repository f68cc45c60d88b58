package kotlinx.coroutines;

/**
 * isActive() is always false. getList() returns the list given at construction.
 */
public final class InactiveNodeListState implements IncompleteState {
   public final NodeList list;

   public InactiveNodeListState(NodeList list) {
      this.list = list;
   }

   @Override
   public final boolean isActive() {
      return false;
   }

   @Override
   public final NodeList getList() {
      return this.list;
   }
}
