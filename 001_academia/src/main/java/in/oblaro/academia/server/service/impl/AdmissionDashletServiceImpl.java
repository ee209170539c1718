/*
 * Turns row-wise admission counts from AdmissionDashletDAO into one AdmissionCountModel per
 * dashboard cell. A cell is a program category, program group, academy location or
 * location-program-batch, combined with a seat type and, in the gender-wise variants, a gender id.
 * Most methods share one shape: fetch rows, then make a first pass that builds a model per row and
 * keeps running sums per cell and admission type in string-keyed maps. Later passes then copy the
 * confirmed, trial and provisional totals and a seat capacity onto the single model kept for each
 * cell, so they depend on the first pass having finished. Results are collected from HashMap
 * values, so list order is not defined.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDashletDAO;
import in.oblaro.academia.server.model.AdmissionCountModel;
import in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria;
import in.oblaro.academia.server.service.AdmissionDashletService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring bean named admissionDashletService; apart from the injected DAO it holds
 * no state between calls, and every method builds its maps afresh as locals.
 */
@Service(value = "admissionDashletService")
public class AdmissionDashletServiceImpl implements AdmissionDashletService {
	
	/***
	 * admissionDashletDAO need to @link AdmissionDashletDAO interface
	 */
	@Autowired
	private AdmissionDashletDAO admissionDashletDAO;
	

	/**
	 * Package-private no-argument constructor; Spring creates the bean and injects
	 * admissionDashletDAO into the field afterwards, so the DAO is still null while this
	 * constructor runs.
	 */
	AdmissionDashletServiceImpl() {
	}

	/**
	 * Groups rows by program category and seat type. Example: rows (A, S, CONFIRMED, count 3,
	 * capacity 10), (A, S, TRIAL, 2, 10) and (A, S, CONFIRMED, 1, 5) sum A-S-CONFIRMED to count 4
	 * and capacity 15 and leave A-S-TRIAL at 2. The single A-S result then carries confirmed 4,
	 * trial 2 and seat capacity 15, because the confirmed capacity wins over the trial row's own.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCount(AdmissionCountDashletCriteria appCountCriteria){
		
		// The flag goes straight to the DAO; only the gender-wise methods pass true, and only they
		// key their cells by gender id.
		Boolean genderFlag = false;
		
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCount(appCountCriteria,genderFlag);
		
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		// Holds one model per category-seatType cell; each qualifying row puts its fresh model
		// here, so the surviving model is the one made for the last row of that cell in DAO order.
		Map<String,AdmissionCountModel> mapData=new HashMap<>();
		// Holds a running total per category-seatType-admissionType: each new model absorbs the
		// previous total for its key and replaces it, so after the pass each key's model carries
		// the sum over all of its rows.
		Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
		AdmissionCountModel admissionCountModelOld;
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			AdmissionCountModel model = new AdmissionCountModel();
			// Rows missing a category name or seat type get no entry in either map, so every later
			// pass also ignores them.
			if (mapRecord.getProgramCategoryName() != null && mapRecord.getSeatType() != null) {
				
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
					model.setProgramCategoryName(mapRecord.getProgramCategoryName());
					model.setSeatType(mapRecord.getSeatType());
					model.setSeatType1Id(mapRecord.getSeatType1Id());
					
				// A null count or capacity starts the model at zero, so the model's own fields are
				// numeric even when the row's are not.
				if(mapRecord.getCountAdmission()==null) {
					model.setCountAdmission(0L);
				}else {
					model.setCountAdmission(mapRecord.getCountAdmission());
				}
				if(mapRecord.getSeatCapacity()==null) {
					model.setSeatCapacity(0);
				}else {
					model.setSeatCapacity(mapRecord.getSeatCapacity());
				}
			
				// The admission type enters the key through its string form, the same form the
				// later passes get from the AdmissionType constants, so lookups by constant find
				// these entries.
				admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) {
					
					// Adding onto the earlier model for the same key turns this model into the
					// running total; for example, an earlier count of 3 plus this row's 1 gives 4.
					model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
					model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
				}
				
				mapDataAdmissionType.put(mapRecord.getProgramCategoryName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);
				// Replaces any model stored for this cell by an earlier row, whatever that row's
				// admission type; the per-type totals stay reachable through mapDataAdmissionType.
				mapData.put(mapRecord.getProgramCategoryName() + "-"+ mapRecord.getSeatType(),model);
				
			}
		}

	// Confirmed pass: it runs after both maps are complete and sets the confirmed count and
	// capacity on each cell's surviving model from the summed CONFIRMED entry.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
			// Only the category name is checked here. A row with a null seat type builds a key the
			// first pass never stored, so info is null and the row is skipped.
			if (mapRecord.getProgramCategoryName() != null) {
				
				AdmissionCountModel info=mapData.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getSeatType());
				
				if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
					
					AdmissionCountModel info2=mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					if(info2!=null) {
						
						// info2 is the summed CONFIRMED model, so the value written is the total
						// over every confirmed row of the cell, not this row's own count.
						info.setConfirmedCount(info2.getCountAdmission());
					} else {
						info.setConfirmedCount(mapRecord.getCountAdmission());
					}
					// info3 uses the same key as info2, so the info2 test below also covers it;
					// the capacity taken is the summed CONFIRMED capacity.
					AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					if(info2!=null) {
						info.setSeatCapacity(info3.getSeatCapacity());
					} else {
						info.setSeatCapacity(mapRecord.getSeatCapacity());
					}
					
				}
			}
		}
	
	// Trial pass: the trial count comes from the summed TRIAL entry. The capacity falls back to
	// this row's own only when the TRIAL or the CONFIRMED total is missing, so a cell with
	// confirmed rows keeps their summed capacity.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
		if(mapRecord.getProgramCategoryName()!=null) {
			
			AdmissionCountModel info=mapData.get(mapRecord.getProgramCategoryName()+"-"+mapRecord.getSeatType());
			
			if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {
				
				AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.TRIAL);
				if(info2!=null) {
					
					info.setTrialCount(info2.getCountAdmission());
				} else {
					info.setTrialCount(mapRecord.getCountAdmission());	
				}
				// If giving trial seats are more than confirmed seats of class.
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// Example: a cell whose CONFIRMED capacity sums to 15 ends at 15 even though its
				// trial row says 10. With no CONFIRMED rows it takes the trial row's raw capacity,
				// which is read from the row, not from the zero-defaulted model.
				if(info2!=null && info3!=null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				
			}
		}
	}

	// Provisional pass with the same rules as the trial pass: the PROVISIONAL total gives the
	// provisional count, and the CONFIRMED total is still preferred for capacity.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
		if(mapRecord.getProgramCategoryName() != null) {
			
			AdmissionCountModel info = mapData.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType());
			if(info != null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
				
				AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.PROVISIONAL);
				if( info2 != null) {
					info.setProvisionalCount(info2.getCountAdmission());
				} else {
					info.setProvisionalCount(mapRecord.getCountAdmission());
				}
				
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// Falls back to the raw row capacity only when the PROVISIONAL or the CONFIRMED
				// total is absent.
				if(info2 != null && info3 != null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
			}
		}
	}
	
		// Only the surviving model of each cell reaches the list, and HashMap iteration fixes no
		// order.
		for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) {
			
			finalList.add(entry.getValue());
		}
		
		return finalList;
	}

	/**
	 * Same grouping as getAdmissionCount but by program group and seat type. The three count
	 * passes are folded into one loop, and totalAdmission sums every row's count for the cell.
	 * Example: rows for group G, seat S with CONFIRMED 3, TRIAL 2 and PROVISIONAL 1 give confirmed
	 * 3, trial 2, provisional 1 and total 6.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByProgramGroup(AdmissionCountDashletCriteria admissionCountCriteria) {
		
		Boolean genderFlag = false;
		
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByProgramGroup(admissionCountCriteria,genderFlag);
		
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData=new HashMap<>();
		Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
		
		AdmissionCountModel admissionCountModelOld;
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			AdmissionCountModel model = new AdmissionCountModel();
			// Only the group name, group id and seat type label these models; category fields stay
			// unset.
			if (mapRecord.getProgramGroupName() != null && mapRecord.getSeatType() != null) {
				
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				
			
				
					model.setSeatType(mapRecord.getSeatType());
					model.setSeatType1Id(mapRecord.getSeatType1Id());
					
					
				// Every new model starts its total at zero. The total is only accumulated in the
				// second loop, after mapData is final, so the surviving model counts each row of
				// its cell exactly once.
				model.setTotalAdmission(0L);
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				
				if(mapRecord.getCountAdmission()==null) {
					model.setCountAdmission(0L);
				}else {
					model.setCountAdmission(mapRecord.getCountAdmission());
				}
				if(mapRecord.getSeatCapacity()==null) {
					model.setSeatCapacity(0);
				}else {
					model.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				// Running totals per group-seatType-admissionType, built the same way as in
				// getAdmissionCount.
				admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getProgramGroupName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) {
					
					model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
					model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
				}
				
				mapDataAdmissionType.put(mapRecord.getProgramGroupName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);
				mapData.put(mapRecord.getProgramGroupName() + "-"+ mapRecord.getSeatType(),model);
				
			}
		}

		// One loop handles all three admission types through an else-if chain; a row of any other
		// admission type still adds to the total at the end.
		for(AdmissionCountModel mapRecord:rowWiseData) {
		
			// The seat type is checked here as well, matching the first pass's filter.
			if (mapRecord.getProgramGroupName() != null && mapRecord.getSeatType() != null) {
					
					AdmissionCountModel info=mapData.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType());
					
					if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
						
						AdmissionCountModel info2=mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						if(info2!=null) {
							
							// The summed CONFIRMED count for the cell; the row's own count is used
							// only when no summed entry exists.
							info.setConfirmedCount(info2.getCountAdmission());
						} else {
							info.setConfirmedCount(mapRecord.getCountAdmission());
						}
						// Same key as info2, so the info2 test guards this lookup too.
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						if(info2!=null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
						
					} else
					
					if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {
						
						AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.TRIAL);
						if(info2!=null) {
							
							info.setTrialCount(info2.getCountAdmission());
						} else {
							info.setTrialCount(mapRecord.getCountAdmission());	
						}
						// If giving trial seats are more than confirmed seats of class.
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						// The raw row capacity is used only when the TRIAL or the CONFIRMED total
						// is missing; otherwise the summed confirmed capacity applies.
						if(info2!=null && info3!=null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
						
					} else
					
					if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
						
						AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.PROVISIONAL);
						if(info2 != null ) {
							info.setProvisionalCount(info2.getCountAdmission());
						} else {
							info.setProvisionalCount(mapRecord.getCountAdmission());	
						}
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						// Provisional cells also prefer the summed confirmed capacity when both
						// totals exist.
						if(info2 != null && info3 != null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
					}	
					
					// Runs for every row that found its cell, whatever its admission type, and
					// adds the row's raw count rather than the zero-defaulted model count.
					if(info!=null) {
						long x;
						x=info.getTotalAdmission();
						x+=mapRecord.getCountAdmission();
						info.setTotalAdmission(x);
					}
			}
		}
			
			// The list holds one model per group-seatType cell, in no defined order.
			for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) {
				
				finalList.add(entry.getValue());
			}
			
		return finalList;
	}

	/**
	 * Groups by academy location, program, batch and seat type without any summing. Each pass
	 * copies a matching row's raw count, so if a cell has several rows of one admission type, the
	 * last row in DAO order sets the value. Seat capacity is copied unchanged from the row that
	 * made the surviving model and is not defaulted to zero.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByProgramBatch(AdmissionCountDashletCriteria admissionCountCriteria) {
		Boolean genderFlag = false;
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByProgramBatch(admissionCountCriteria,genderFlag);
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData = new HashMap<>();
		String acadmyLocationProgramBatchKey = null;
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			AdmissionCountModel model = new AdmissionCountModel();
			// All four key parts must be non-null for a cell to be created, and the later passes
			// apply the same filter.
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null 
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) {
				
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgram1Id(mapRecord.getProgram1Id());
				model.setBatch1Id(mapRecord.getBatch1Id());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				model.setSeatCapacity(mapRecord.getSeatCapacity());
				// The category id is copied only when the row has one; otherwise it is left unset.
				if(mapRecord.getProgramCategoryId()!=null) {
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());		
				// The same four-part key is stored on the model as well as used for mapData.
				model.setAcadmyProgramBatchKey(mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getSeatType());
				acadmyLocationProgramBatchKey=mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getSeatType();
				// A later row with the same key replaces this model entirely, so fields taken from
				// earlier rows of the cell are lost.
				mapData.put(acadmyLocationProgramBatchKey, model);
			}
		}
		
		// Confirmed pass: each CONFIRMED row overwrites the cell's confirmed count with its own
		// raw count, which may be null because no defaulting happens in this method.
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) {
					
					AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getSeatType());
					
					if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
						info.setConfirmedCount(mapRecord.getCountAdmission());		
					}
			}
		}
		
		// Trial pass: the last TRIAL row of a cell sets its trial count.
		for(AdmissionCountModel mapRecord:rowWiseData) {
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) {
						
						AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getSeatType());

						if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {	
							info.setTrialCount(mapRecord.getCountAdmission());	
						}
					}
		}
		
		// Provisional pass: the last PROVISIONAL row of a cell sets its provisional count.
		for(AdmissionCountModel mapRecord:rowWiseData) {
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) {

					AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getSeatType());				
					if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
						
						info.setProvisionalCount(mapRecord.getCountAdmission());	
						
					}

				}
			}
		// One model per location-program-batch-seatType cell, in HashMap order.
		for(Map.Entry<String,AdmissionCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	
	/**
	 * Splits getAdmissionCount's category-seatType cells by gender id. The first DAO call, with
	 * the flag false, only feeds capacity totals per category-seatType-admissionType, and the
	 * second, with the flag true, supplies the per-gender rows and counts. Each gender cell takes
	 * the summed CONFIRMED capacity of its whole category and seat type, so all gender cells of
	 * one category and seat type show the same capacity when that entry exists.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByGenderWise(AdmissionCountDashletCriteria admissionCountCriteria) {
	
	// Rows from this call are used only for seat capacity; no count is read from them.
	List<AdmissionCountModel> rowWiseDataWithoutGender = admissionDashletDAO.getAdmissionCount(admissionCountCriteria,false);	
		
	Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
	AdmissionCountModel admissionCountModelOld;
	// Capacity-only pass: seat capacity is summed per category-seatType-admissionType, with a null
	// capacity starting at zero.
	for(AdmissionCountModel mapRecord:rowWiseDataWithoutGender) {
		
		AdmissionCountModel model = new AdmissionCountModel();
		if (mapRecord.getProgramCategoryName() != null && mapRecord.getSeatType() != null) {
			
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				
			
			if(mapRecord.getSeatCapacity()==null) {
				model.setSeatCapacity(0);
			}else {
				model.setSeatCapacity(mapRecord.getSeatCapacity());
			}
		
			admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
			
			if (admissionCountModelOld != null) {
				
				// Example: two CONFIRMED rows for category A, seat S with capacities 10 and 5
				// leave A-S-CONFIRMED at 15.
				model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
			}
			
			mapDataAdmissionType.put(mapRecord.getProgramCategoryName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);
			
			
		}
	}
	
	// From here on the rows come from the flag-true call, and cells are keyed by gender id as
	// well.
	Boolean genderFlag = true;
	
	List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCount(admissionCountCriteria,genderFlag);
	
	List<AdmissionCountModel> finalList = new ArrayList<>(0);
	Map<String,AdmissionCountModel> mapData=new HashMap<>();
	// Per-gender running count totals, kept apart from the capacity map built above.
	Map<String,AdmissionCountModel> mapDataGenderAdmissionType = new HashMap<>();
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
		AdmissionCountModel model = new AdmissionCountModel();
		// Only the category name is required here, so a row with a null seat type or gender id
		// still forms a cell whose key holds the text null.
		if (mapRecord.getProgramCategoryName() != null ) {
			
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				model.setGenderCSM(mapRecord.getGenderCSM());
				model.setGenderId(mapRecord.getGenderId());
				// The key is ordered category-genderId-seatType and is also stored on the model.
				model.setProgramCategoryGenderKey(mapRecord.getProgramCategoryName() + "-"+ mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
				// The model is put before its count is set; this works because the map holds the
				// same object that is filled in below.
				mapData.put(mapRecord.getProgramCategoryName() + "-"+ mapRecord.getGenderId() + "-" + mapRecord.getSeatType(), model);
				
			if(mapRecord.getCountAdmission()==null) {
				model.setCountAdmission(0L);
			}else {
				model.setCountAdmission(mapRecord.getCountAdmission());
			}
			
			// Counts are summed per category-gender-seatType-admissionType; capacities are not
			// summed here because the first map supplies them.
			admissionCountModelOld = mapDataGenderAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
			
			if (admissionCountModelOld != null) {
				
				model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
			}
			
			mapDataGenderAdmissionType.put(mapRecord.getProgramCategoryName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-"+ mapRecord.getAdmissionType(), model);
			
		}
	}
	
	// Confirmed pass: sets the per-gender confirmed total on the cell and takes the capacity from
	// the category-wide map.
	for(AdmissionCountModel mapRecord:rowWiseData) {
	
		if (mapRecord.getProgramCategoryName() != null) {
			
			AdmissionCountModel info=mapData.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
			
			if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
				
				AdmissionCountModel info2=mapDataGenderAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				if(info2!=null) {
					
					// The summed confirmed count for this gender, category and seat type.
					info.setConfirmedCount(info2.getCountAdmission());
				} else {
					info.setConfirmedCount(mapRecord.getCountAdmission());
				}
				// The capacity lookup drops the gender id and reads the first map's summed
				// CONFIRMED capacity for the whole category and seat type; this row's own capacity
				// is used only when no such entry exists.
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				if(info3!=null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				
			}
		}
	
	}
	
	// Trial pass: gives the per-gender trial total, with capacity again taken from the
	// category-wide CONFIRMED entry.
	for(AdmissionCountModel mapRecord:rowWiseData) {
	
		if(mapRecord.getProgramCategoryName()!=null) {
			
			AdmissionCountModel info=mapData.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
			
			if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {
				
				AdmissionCountModel info2 = mapDataGenderAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.TRIAL);
				if(info2!=null) {
					
					info.setTrialCount(info2.getCountAdmission());
				} else {
					info.setTrialCount(mapRecord.getCountAdmission());	
				}
				// If giving trial seats are more than confirmed seats of class.
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// Only the CONFIRMED capacity entry is tested here, so it applies even when the
				// trial total is missing.
				if(info3!=null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				
			}
		}

	}

	// Provisional pass: gives the per-gender provisional total.
	for(AdmissionCountModel mapRecord:rowWiseData) {
	
		if(mapRecord.getProgramCategoryName() != null ) {
			
			AdmissionCountModel info = mapData.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
			if(info != null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
				
				AdmissionCountModel info2 = mapDataGenderAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.PROVISIONAL);
				if( info2 != null) {
					info.setProvisionalCount(info2.getCountAdmission());
				} else {
					info.setProvisionalCount(mapRecord.getCountAdmission());
				}
				
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramCategoryName() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// As in the other passes, the category-wide confirmed capacity takes precedence
				// over the row's own.
				if(info3 != null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
			}
		}
	}
	
	// One model per category-gender-seatType cell, in HashMap order.
	for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) {
		
		finalList.add(entry.getValue());
	}
	
	return finalList;
	}

	/**
	 * Gender-split version of getAdmissionCountByProgramGroup. A first call without the gender
	 * flag sums capacity per group-seatType-admissionType. A second call with the flag builds
	 * cells keyed group-seatType-genderId, each carrying per-gender confirmed, trial and
	 * provisional totals, a totalAdmission over all its rows and the group-wide CONFIRMED
	 * capacity.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByProgramGroupGenderWise(AdmissionCountDashletCriteria admissionCountCriteria) {
		
		// Rows from this call feed only the capacity map below.
		List<AdmissionCountModel> rowWiseDataWithoutGender = admissionDashletDAO.getAdmissionCountByProgramGroup(admissionCountCriteria,false);
		Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
		
		AdmissionCountModel admissionCountModelOld;

		for(AdmissionCountModel mapRecord:rowWiseDataWithoutGender) {
			
			AdmissionCountModel model = new AdmissionCountModel();
			// Only the seat capacity of these models is read later; the group name exists only
			// inside the key.
			if (mapRecord.getProgramGroupName() != null && mapRecord.getSeatType() != null) {
				
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				if(mapRecord.getSeatCapacity()==null) {
					model.setSeatCapacity(0);
				}else {
					model.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getProgramGroupName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) {
					
					// Sums capacity per key; for example, CONFIRMED capacities 20 and 10 for one
					// group and seat type give 30.
					model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
				}
				/** 
				 * find out only class capacity
				 */
				mapDataAdmissionType.put(mapRecord.getProgramGroupName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);
				
			}
		}
		
		// The gender-flagged rows below supply every count and cell.
		Boolean genderFlag = true;
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByProgramGroup(admissionCountCriteria,genderFlag);
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData=new HashMap<>();
		Map<String,AdmissionCountModel> mapDataGenderAdmissionType = new HashMap<>();
		
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			AdmissionCountModel model = new AdmissionCountModel();

			// A gender id is required along with group and seat type, so rows without a gender
			// form no cell.
			if (mapRecord.getProgramGroupName() != null && mapRecord.getSeatType() != null && mapRecord.getGenderId() != null ) 
			{
			
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				model.setGenderCSM(mapRecord.getGenderCSM());
				model.setGenderId(mapRecord.getGenderId());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				// The total starts at zero on each new model and is built only in the second loop,
				// once mapData is final.
				model.setTotalAdmission(0L);
				// mapData keys are ordered group-seatType-genderId, while the count map orders
				// them group-genderId-seatType; each map is only read with keys built in its own
				// order.
				mapData.put(mapRecord.getProgramGroupName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getGenderId(), model);
				
				if(mapRecord.getCountAdmission()== null) 
				{
					model.setCountAdmission(0L);
				}else 
				{
					model.setCountAdmission(mapRecord.getCountAdmission());
				}
				// Running count per group-gender-seatType-admissionType, summed the same way as in
				// the non-gender methods.
				admissionCountModelOld = mapDataGenderAdmissionType.get(mapRecord.getProgramGroupName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-"+ mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) 
				{
					model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
				}
				
				mapDataGenderAdmissionType.put(mapRecord.getProgramGroupName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-"+ mapRecord.getAdmissionType(), model);	
				
			}
			
			
		}
		
		/** find out only CONFIRMED seats to classes */
			for(AdmissionCountModel mapRecord:rowWiseData) {
				
				// The same three-part filter as the first loop, so every row checked here has a
				// cell.
				if (mapRecord.getProgramGroupName() != null && mapRecord.getSeatType() != null && mapRecord.getGenderId()!=null  ) {
					AdmissionCountModel info=mapData.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId());
					
					if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
						
						AdmissionCountModel info2=mapDataGenderAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						if(info2!=null) {
							
							info.setConfirmedCount(info2.getCountAdmission());
						} else {
							info.setConfirmedCount(mapRecord.getCountAdmission());
						}
						// The capacity comes from the non-gender map for the whole group and seat
						// type, shared by every gender cell.
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						if(info3!=null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
				
					} else
					
					/** 
					 * 
					 * find out only TRIAL seats to classes 
					 * */
					if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {
						
						AdmissionCountModel info2 = mapDataGenderAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.TRIAL);
						if(info2!=null) {
							
							info.setTrialCount(info2.getCountAdmission());
						} else {
							info.setTrialCount(mapRecord.getCountAdmission());	
						}
						// If giving trial seats are more than confirmed seats of class.
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						// The confirmed capacity applies whenever it exists, even when no trial
						// total is found.
						if(info3!=null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
				
					} else
					
					if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
						
						AdmissionCountModel info2 = mapDataGenderAdmissionType.get(mapRecord.getProgramGroupName()+ "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.PROVISIONAL);
						if(info2!=null) {
							info.setProvisionalCount(info2.getCountAdmission());
						} else {
							info.setProvisionalCount(mapRecord.getCountAdmission());	
						}
						AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getProgramGroupName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
						if(info3!=null) {
							info.setSeatCapacity(info3.getSeatCapacity());
						} else {
							info.setSeatCapacity(mapRecord.getSeatCapacity());
						}
				
					}
					
					/**
					 *  find out only total Admission
					 */
					if(info!=null) {
						
							// Adds this row's raw count to the cell total for any admission type;
							// for example, 3 confirmed, 2 trial and 1 provisional give 6.
							long x;
							x=info.getTotalAdmission();
							x+=mapRecord.getCountAdmission();
							info.setTotalAdmission(x);
					}
						
				}
			}
			
			// One model per group-seatType-gender cell, in HashMap order.
			for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) {
				
				finalList.add(entry.getValue());
			}
				
		return finalList;
		
}

	/**
	 * Like getAdmissionCountByProgramBatch with the gender id added to the key. There is one DAO
	 * call with the flag set and no summing, so each count comes from the last matching row in DAO
	 * order and capacity comes unchanged from the row that made the surviving model.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByProgramBatchGenderWise(AdmissionCountDashletCriteria admissionCountCriteria)
	{
		// This flag-true call alone supplies both the cells and their counts.
		Boolean genderFlag = true;
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByProgramBatch(admissionCountCriteria,genderFlag);
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData = new HashMap<>();
		String acadmyLocationProgramBatchKey = null;
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			AdmissionCountModel model = new AdmissionCountModel();
			// The seat type is not required here though every count pass requires it, so a row
			// with a null seat type still yields a cell keyed with the text null, and that cell
			// gets no counts.
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null ) 
			{	
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgram1Id(mapRecord.getProgram1Id());
				model.setBatch1Id(mapRecord.getBatch1Id());
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				model.setSeatCapacity(mapRecord.getSeatCapacity());
				if(mapRecord.getProgramCategoryId()!=null) 
				{
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setGenderCSM(mapRecord.getGenderCSM());
				model.setGenderId(mapRecord.getGenderId());
				// The key order is location-program-batch-genderId-seatType, and every pass below
				// rebuilds it in that order.
				model.setAcadmyProgramBatchGenderKey(mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
				acadmyLocationProgramBatchKey = mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType();
				mapData.put(acadmyLocationProgramBatchKey, model);
			}
		}
		
		/** find out only CONFIRMED seats to batch */
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{			
			// Rows with a null seat type are skipped from here on.
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) 
			{	
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());
				
				if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
					// The raw row count is copied without defaulting, so a null count stays null.
					info.setConfirmedCount(mapRecord.getCountAdmission());		
				}
			}
		}
		
		/** find out only TRIAL seats to batch */
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) 
			{	
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());

				if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {	
					// The last TRIAL row of a cell sets its trial count.
					info.setTrialCount(mapRecord.getCountAdmission());	
				}
			}
		}
		
		/** find out only PROVISIONAL seats to batch */
		for(AdmissionCountModel mapRecord:rowWiseData) {
			
			if (mapRecord.getProgramName() != null && mapRecord.getAcademyLocationName() != null
					&& mapRecord.getBatchName() != null && mapRecord.getSeatType() != null) 
			{	
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId() + "-" + mapRecord.getSeatType());				
				if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) 
				{	
					// The last PROVISIONAL row of a cell sets its provisional count.
					info.setProvisionalCount(mapRecord.getCountAdmission());	
				}
			}
		}
		
		/** add all data in final list */
		for(Map.Entry<String,AdmissionCountModel> entry : mapData.entrySet()) 
		{
			// One model per location-program-batch-gender-seatType cell, in HashMap order.
			finalList.add(entry.getValue());
		}		
		return finalList;
	}

	/**
	 * Delegates directly to the DAO inside a read-only transaction; both criteria objects are
	 * handed over unchanged.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getStudentList(AdmissionCountDashletCriteria admissionCountCriteria, DataListCriteria dataListCriteria)
	{
		return admissionDashletDAO.getStudentList(admissionCountCriteria, dataListCriteria);
	}

	/**
	 * Uses the same algorithm as getAdmissionCount, with academy location in place of program
	 * category. Category and group labels are copied onto cells only when the criteria carry that
	 * category or group id, so an unfiltered call returns cells without them.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByAcademyLocationWise(AdmissionCountDashletCriteria admissionCountCriteria)
	{
		// Rows are not split by gender; the gender-wise location method builds on the same DAO
		// call.
		Boolean genderFlag = false;
		
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByAcademyLocationWise(admissionCountCriteria,genderFlag);
		
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData=new HashMap<>();
		Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
		AdmissionCountModel admissionCountModelOld;
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{
			
			AdmissionCountModel model = new AdmissionCountModel();
			// Location name and seat type must both be present, and both are part of every key
			// below.
			if (mapRecord.getAcademyLocationName() != null && mapRecord.getSeatType() != null ) 
			{
				// The labels depend on the criteria rather than on the row, so a row that carries
				// a category is still unlabelled when the criteria set no category id.
				if(admissionCountCriteria.getProgramCategoryId()!=null) 
				{
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
					model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				}
				if(admissionCountCriteria.getProgramGroupId()!=null) 
				{
					model.setProgramGroupId(mapRecord.getProgramGroupId());
					model.setProgramGroupName(mapRecord.getProgramGroupName());
				}
					model.setAcademyLocationName(mapRecord.getAcademyLocationName());
					model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
					model.setSeatType(mapRecord.getSeatType());
					model.setSeatType1Id(mapRecord.getSeatType1Id());
				
				if(mapRecord.getCountAdmission()==null) {
					model.setCountAdmission(0L);
				}else {
					model.setCountAdmission(mapRecord.getCountAdmission());
				}
				if(mapRecord.getSeatCapacity()==null) {
					model.setSeatCapacity(0);
				}else {
					model.setSeatCapacity(mapRecord.getSeatCapacity());
				}
			
				// Running totals per location-seatType-admissionType: each model adds the previous
				// total for its key, both count and capacity.
				admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) {
					
					model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
					model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
				}
				
				mapDataAdmissionType.put(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);
				// The last qualifying row of each location-seatType cell leaves its model here.
				mapData.put(mapRecord.getAcademyLocationName() + "-"+ mapRecord.getSeatType(),model);
				
			}
		}

	// Confirmed pass: a null seat type produces a key absent from mapData, so such rows are
	// skipped.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
			if (mapRecord.getAcademyLocationName() != null) {
				
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType());
				
				if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) {
					
					AdmissionCountModel info2=mapDataAdmissionType.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					if(info2!=null) {
						
						info.setConfirmedCount(info2.getCountAdmission());
					} else {
						info.setConfirmedCount(mapRecord.getCountAdmission());
					}
					AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					// info3 shares info2's key, so the info2 test guards both; the capacity
					// becomes the summed confirmed capacity.
					if(info2!=null) {
						info.setSeatCapacity(info3.getSeatCapacity());
					} else {
						info.setSeatCapacity(mapRecord.getSeatCapacity());
					}
					
				}
			}
		}
	
	// Trial pass with the same capacity rule as getAdmissionCount.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
		if(mapRecord.getAcademyLocationName()!=null) {
			
			AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName()+"-"+mapRecord.getSeatType());
			
			if(info!=null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) {
				
				AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.TRIAL);
				if(info2!=null) {
					
					info.setTrialCount(info2.getCountAdmission());
				} else {
					info.setTrialCount(mapRecord.getCountAdmission());	
				}
				// If giving trial seats are more than confirmed seats of class.
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName()+ "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// The raw row capacity is used only when the TRIAL or the CONFIRMED total is
				// missing.
				if(info2!=null && info3!=null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				
			}
		}
	}

	// Provisional pass: the provisional count comes from the summed PROVISIONAL entry.
	for(AdmissionCountModel mapRecord:rowWiseData) {
		
		if(mapRecord.getAcademyLocationName() != null) {
			
			AdmissionCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType());
			if(info != null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) {
				
				AdmissionCountModel info2 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.PROVISIONAL);
				if( info2 != null) {
					info.setProvisionalCount(info2.getCountAdmission());
				} else {
					info.setProvisionalCount(mapRecord.getCountAdmission());
				}
				
				AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
				// The summed confirmed capacity is preferred when both totals exist.
				if(info2 != null && info3 != null) {
					info.setSeatCapacity(info3.getSeatCapacity());
				} else {
					info.setSeatCapacity(mapRecord.getSeatCapacity());
				}
			}
		}
	}
	
		// One model per location-seatType cell, in HashMap order.
		for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) {
			
			finalList.add(entry.getValue());
		}
		
		return finalList;
	}

	/**
	 * Gender-split location cells. Both DAO calls pass true, so the capacity map is built from the
	 * same gender-split rows as the counts, summing capacity across every row of all genders per
	 * location-seatType-admissionType. Example: CONFIRMED rows for location L, seat S for two
	 * genders at capacity 10 each sum to 20, and both gender cells of L-S then show 20.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<AdmissionCountModel> getAdmissionCountByAcademyLocationGenderWise(AdmissionCountDashletCriteria admissionCountCriteria)
	{
		admissionCountCriteria.getProgramGroupId();
		// The flag passed here is true, so these rows are the same gender-split rows as the second
		// call below.
		List<AdmissionCountModel> rowWiseDataWithoutGender = admissionDashletDAO.getAdmissionCountByAcademyLocationWise(admissionCountCriteria,true);
		Map<String,AdmissionCountModel> mapDataAdmissionType = new HashMap<>();
		
		AdmissionCountModel admissionCountModelOld;

		for(AdmissionCountModel mapRecord:rowWiseDataWithoutGender) 
		{	
			AdmissionCountModel model = new AdmissionCountModel();
			// Only seat capacity is read from these models later; the location name lives only in
			// the key, which has no gender part, so genders are summed together.
			if (mapRecord.getAcademyLocationName() != null && mapRecord.getSeatType() != null) 
			{	
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				if(mapRecord.getSeatCapacity()==null) 
				{
					model.setSeatCapacity(0);
				}else 
				{
					model.setSeatCapacity(mapRecord.getSeatCapacity());
				}
				admissionCountModelOld = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) 
				{
					// Each row's capacity, whatever its gender, adds onto the total for its
					// location, seat type and admission type.
					model.setSeatCapacity(admissionCountModelOld.getSeatCapacity() + mapRecord.getSeatCapacity());
				}
				/** 
				 * find out only class capacity
				 */
				mapDataAdmissionType.put(mapRecord.getAcademyLocationName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getAdmissionType(), model);	
			}
		}
		
		// This second call supplies the cells and counts, which are keyed by gender.
		Boolean genderFlag = true;
		List<AdmissionCountModel> rowWiseData = admissionDashletDAO.getAdmissionCountByAcademyLocationWise(admissionCountCriteria,genderFlag);
		List<AdmissionCountModel> finalList = new ArrayList<>(0);
		Map<String,AdmissionCountModel> mapData=new HashMap<>();
		Map<String,AdmissionCountModel> mapDataAdmissionTypeLocation = new HashMap<>();
		
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{
			AdmissionCountModel model = new AdmissionCountModel();
			// A gender id is also required, so rows without one form no cell.
			if (mapRecord.getAcademyLocationName() != null && mapRecord.getSeatType() != null
					&& mapRecord.getGenderId() != null ) 
			{	
				// As in getAdmissionCountByAcademyLocationWise, category and group labels follow
				// the criteria, not the row.
				if(admissionCountCriteria.getProgramCategoryId()!=null) 
				{
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
					model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				}
				if(admissionCountCriteria.getProgramGroupId()!=null) 
				{
					model.setProgramGroupId(mapRecord.getProgramGroupId());
					model.setProgramGroupName(mapRecord.getProgramGroupName());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setSeatType(mapRecord.getSeatType());
				model.setSeatType1Id(mapRecord.getSeatType1Id());
				model.setGenderCSM(mapRecord.getGenderCSM());
				model.setGenderId(mapRecord.getGenderId());
				// The cell key is location-seatType-genderId; the count map below appends the
				// admission type in the same order.
				mapData.put(mapRecord.getAcademyLocationName() + "-"+ mapRecord.getSeatType() + "-" + mapRecord.getGenderId(), model);
				
				if(mapRecord.getCountAdmission()== null) 
				{
					model.setCountAdmission(0L);
				}else 
				{
					model.setCountAdmission(mapRecord.getCountAdmission());
				}
				// Running count per location-seatType-gender-admissionType, summed as in the other
				// methods.
				admissionCountModelOld = mapDataAdmissionTypeLocation.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId() + "-"+ mapRecord.getAdmissionType());
				
				if (admissionCountModelOld != null) 
				{
					model.setCountAdmission(admissionCountModelOld.getCountAdmission() + mapRecord.getCountAdmission());
				}
				
				mapDataAdmissionTypeLocation.put(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId() + "-"+ mapRecord.getAdmissionType(), model);	
			}
		}
		/** find out only CONFIRMED seats to classes */
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{
			// Only the location name is checked; rows with a null seat type or gender build keys
			// absent from mapData and are skipped.
			if (mapRecord.getAcademyLocationName() != null) 
			{	
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId());
				
				if( info != null &&  mapRecord.getAdmissionType().equals(AdmissionType.CONFIRMED)) 
				{	
					AdmissionCountModel info2=mapDataAdmissionTypeLocation.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId() + "-" + AdmissionType.CONFIRMED);
					if(info2!=null) 
					{	
						info.setConfirmedCount(info2.getCountAdmission());
					} else 
					{	
						info.setConfirmedCount(mapRecord.getCountAdmission());
					}
					// The capacity lookup drops the gender id, so each gender cell receives the
					// capacity summed across all genders.
					AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName()+ "-" + mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					if(info3!=null) 
					{	
						info.setSeatCapacity(info3.getSeatCapacity());
					} else 
					{	
						info.setSeatCapacity(mapRecord.getSeatCapacity());
					}	
				}
			}
		}
		
		/** find out only TRIAL seats to classes */
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{		
			if (mapRecord.getAcademyLocationName() != null) 
			{
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId());
				// Trial pass: gives the per-gender trial total.
				if(info != null && mapRecord.getAdmissionType().equals(AdmissionType.TRIAL)) 
				{
					AdmissionCountModel info2 = mapDataAdmissionTypeLocation.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId() + "-" + AdmissionType.TRIAL);
					if(info2!=null) 
					{
						info.setTrialCount(info2.getCountAdmission());
					}  else 
					{
						info.setTrialCount(mapRecord.getCountAdmission());	
					}
					// If giving trial seats are more than confirmed seats of class.
					AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					// The confirmed capacity applies whenever it exists, regardless of whether a
					// trial total was found.
					if(info3!=null) 
					{
						info.setSeatCapacity(info3.getSeatCapacity());
					} else 
					{
						info.setSeatCapacity(mapRecord.getSeatCapacity());
					}
				}
			}
		}
		
		/** find out only PROVISIONAL seats to classes */
		for(AdmissionCountModel mapRecord:rowWiseData) 
		{					
			if (mapRecord.getAcademyLocationName() != null) 
			{	
				AdmissionCountModel info=mapData.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId());
				// Provisional pass: gives the per-gender provisional total, with the capacity rule
				// unchanged.
				if(info != null && mapRecord.getAdmissionType().equals(AdmissionType.PROVISIONAL)) 
				{
					AdmissionCountModel info2 = mapDataAdmissionTypeLocation.get(mapRecord.getAcademyLocationName() + "-" + mapRecord.getSeatType() + "-" + mapRecord.getGenderId() + "-" + AdmissionType.PROVISIONAL);
					if(info2!=null) 
					{
						info.setProvisionalCount(info2.getCountAdmission());
					} else 
					{
						info.setProvisionalCount(mapRecord.getCountAdmission());	
					}
					AdmissionCountModel info3 = mapDataAdmissionType.get(mapRecord.getAcademyLocationName() + "-" +  mapRecord.getSeatType() + "-" + AdmissionType.CONFIRMED);
					if(info3!=null) 
					{
						info.setSeatCapacity(info3.getSeatCapacity());
					} else 
					{
						info.setSeatCapacity(mapRecord.getSeatCapacity());
					}
			}
			}
		}
		
		// One model per location-seatType-gender cell, in HashMap order.
		for(Map.Entry<String, AdmissionCountModel> entry : mapData.entrySet()) 
		{
			finalList.add(entry.getValue());
		}
				
		return finalList;
	}
}
