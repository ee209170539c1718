/*
 * Persists ReceiptSettings and adds a grid listing plus a lookup by academic location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReceiptSettings;

import java.util.List;

public interface ReceiptSettingsDAO extends GenericDAO<ReceiptSettings, Long> {
    List<ReceiptSettings> gridData();

    ReceiptSettings findByAL(Long academicLocationId);
}
