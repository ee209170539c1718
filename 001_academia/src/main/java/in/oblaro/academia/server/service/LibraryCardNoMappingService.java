/*
 * Adds one update that takes a card-number prefix, start and end numbers and a suffix, and returns
 * a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LibraryCardNoMapping;

public interface LibraryCardNoMappingService extends GenericService<LibraryCardNoMapping> {
    Long updateCardNoSetting(String cardNoPrefix, Long startNumber, Long endNumber, String cardNoSuffix);
}
