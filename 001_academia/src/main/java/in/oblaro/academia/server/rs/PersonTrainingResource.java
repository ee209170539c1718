/*
 * Registers an empty Spring component with no endpoints or dependencies.
 */
package in.oblaro.academia.server.rs;

import org.springframework.stereotype.Component;

@Component
public class PersonTrainingResource {


}
