/*
 * Declares a service over KeyValueDetails with one lookup of a single entry by a key name string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.KeyValueDetails;

public interface KeyValueDetailsService extends GenericService<KeyValueDetails> {
    KeyValueDetails findByJobCode(String keyName);
}
