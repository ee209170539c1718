/*
 * Carries one service-location record between server and client as a plain bean. The service,
 * program, batch, seat type, academy and location each travel as a WSNameValue pair, alongside a
 * numeric id, a free-text service name and two flags. Every accessor only reads or writes its own
 * field, with no checks or defaults, so each field stays null until it is set.
 */
package in.oblaro.academia.common.wsentity;

public class WSServiceLocation extends WSVersionableEntity {
    private Long id;
    private String serviceName;
    private WSNameValue service;
    private WSNameValue program;
    private WSNameValue batch;
    private WSNameValue seatType;
    private WSNameValue academy;
    private WSNameValue location;
    /**
     * Held apart from the seatType pair; nothing here keeps this id in step with that pair, so a
     * caller that changes one must set the other too.
     */
    private Long seatTypeId;
    /**
     * Boolean wrappers, so each of these flags can be true, false or null when unset; code that
     * unboxes them to boolean must handle null first.
     */
    private Boolean isHostelService;
    private Boolean isTransportService;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public WSNameValue getService() {
        return service;
    }

    public void setService(WSNameValue service) {
        this.service = service;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }

    public WSNameValue getBatch() {
        return batch;
    }

    public void setBatch(WSNameValue batch) {
        this.batch = batch;
    }

    public WSNameValue getSeatType() {
        return seatType;
    }

    public void setSeatType(WSNameValue seatType) {
        this.seatType = seatType;
    }

    public WSNameValue getAcademy() {
        return academy;
    }

    public void setAcademy(WSNameValue academy) {
        this.academy = academy;
    }

    public WSNameValue getLocation() {
        return location;
    }

    public void setLocation(WSNameValue location) {
        this.location = location;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public Boolean getIsHostelService() {
        return isHostelService;
    }

    public void setIsHostelService(Boolean isHostelService) {
        this.isHostelService = isHostelService;
    }

    public Boolean getIsTransportService() {
        return isTransportService;
    }

    public void setIsTransportService(Boolean isTransportService) {
        this.isTransportService = isTransportService;
    }
}
