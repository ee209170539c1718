/*
 * Creates an AcademiaApplicationException subtype by reflection, through its public no-argument
 * constructor.
 */
package in.oblaro.academia.server.exception;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExceptionFactory {

  private static final Logger LOG = LogManager.getLogger(ExceptionFactory.class.getName());

  public static <T extends AcademiaApplicationException> T createException(Class<T> clazz) {
    T exception = null;
    try {
      // getConstructor finds only public constructors, so a subtype without a public no-argument
      // constructor fails here. Any reflective failure is logged and rethrown as a
      // RuntimeException naming the class.
      exception = clazz.getConstructor().newInstance();
    } catch (Exception ex) {
      LOG.error("Error while creating exception" + ex);
      throw new RuntimeException("Cannot instantiate exception of type: " + clazz.getCanonicalName(), ex);
    }
    return exception;
  }
}
