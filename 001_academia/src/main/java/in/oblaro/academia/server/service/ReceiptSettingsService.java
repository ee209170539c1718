/*
 * Adds two lookups for ReceiptSettings to GenericService: a grid list and a fetch by academy
 * location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ReceiptSettings;

import java.util.List;

public interface ReceiptSettingsService extends GenericService<ReceiptSettings> {
    List<ReceiptSettings> gridData();
    ReceiptSettings findByAL(Long academyLocationId);
}
