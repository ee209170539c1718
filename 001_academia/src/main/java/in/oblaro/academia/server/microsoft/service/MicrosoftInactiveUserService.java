package in.oblaro.academia.server.microsoft.service;

/**
 * Callers pass the last run time as a plain string; no format is checked before it is forwarded.
 */
public interface MicrosoftInactiveUserService {

  /**
   * Processes Microsoft inactive users since last job run.
   *
   * @param lastJobRunTime the time of the last job run (used for filtering audit logs)
   */
  void processMicrosoftInactiveUsers(String lastJobRunTime);
}
