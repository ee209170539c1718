/*
 * Declares HostelBed lookups by room id, room detail id and bed number.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelBed;

import java.util.List;

public interface HostelBedDAO extends GenericDAO<HostelBed, Long> {

    public List<HostelBed> findHostelBedsByRoomId(Long roomId);

    public List<HostelBed> findAvailableBeds(Long roomDetailId);

    public HostelBed findHostelBedByBedNo(String bedNo);


    /**
     * Unlike the one-argument overload, returns untyped Object[] rows, so callers must know their
     * column order.
     */
    public List<Object[]> findAvailableBeds(Long bedId, Long academicTermId);

}
