package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.entity.MedicineDetail;

import java.util.List;

/**
 * Declares one lookup over GenericService typed to MedicineDetail, filtering by an InfirmaryType
 * enum value.
 */
public interface MedicineDetailService extends GenericService<MedicineDetail> {
    List<MedicineDetail> findAllType(InfirmaryType type);
}
