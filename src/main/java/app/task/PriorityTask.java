package app.task;

/**
 * a task that has some priority
 */
public interface PriorityTask {
  /**
   * This interface does not define whether higher or lower priority values run first.
   */
  void run();

  /**
   * getPriority() returns priority as integer
   */
  int getPriority();
}
