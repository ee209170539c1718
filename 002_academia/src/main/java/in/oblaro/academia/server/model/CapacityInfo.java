/*
 * Tracks two remaining-capacity counts, reserved and global, and adds them to give a total.
 */
package in.oblaro.academia.server.model;

public class CapacityInfo {

    private int reservedRemaining;
    private int globalRemaining;

    public int getReservedRemaining() {
        return reservedRemaining;
    }

    public void setReservedRemaining(int reservedRemaining) {
        this.reservedRemaining = reservedRemaining;
    }

    public int getGlobalRemaining() {
        return globalRemaining;
    }

    public void setGlobalRemaining(int globalRemaining) {
        this.globalRemaining = globalRemaining;
    }

    /**
     * Sums the two ints with no bounds check. Reserved 3 and global 7 give 10, a negative count
     * lowers the total, and a sum past Integer.MAX_VALUE wraps around. Because the name has no get
     * prefix, JavaBeans introspection does not treat this as a property.
     */
    public int totalRemaining() {
        return reservedRemaining + globalRemaining;
    }
}
