package media.kitchen.rules.kpc.parkour;

import media.kitchen.rules.spec.ParkourSpec;

/** Per-player gripper state: the counters the parkour rules read and
 *  update each use and tick. */
public final class ParkourState {

    /** Ready countdown; chime at 1, reset while the gripper is not selected. */
    public int ready;
    /** Ticks of upward float left after a wall leap. */
    public int wallLeap;
    /** Wall-leap gate; only ticks down while sliding below slowSpeed. */
    public int charge;
    /** Leap currency; refilled by touching ground or climbable. */
    public int uses;
    /** Wall-run budget: >1 allows a run, spent while running, recovers each tick. */
    public int wallTime;
    /** Aqua dash ticks remaining. */
    public int dash;

    public ParkourState(ParkourSpec.Shared s, ParkourSpec.Gripper g) {
        // A fresh state starts with the countdown armed, so no leap is possible until readyTicks
        // ticks have passed while selected.
        reset(s, g);
    }

    public void reset(ParkourSpec.Shared s, ParkourSpec.Gripper g) {
        ready = s.readyTicks();
        wallLeap = 0;
        charge = g.charge();
        uses = g.uses();
        // The wall-run budget starts full.
        wallTime = s.wallRunTicks();
        dash = 0;
    }

    public ParkourState copy() {
        // The private constructor skips reset(). All six fields are copied explicitly, so a new
        // field must be added here as well.
        ParkourState c = new ParkourState();
        c.ready = ready;
        c.wallLeap = wallLeap;
        c.charge = charge;
        c.uses = uses;
        c.wallTime = wallTime;
        c.dash = dash;
        return c;
    }

    private ParkourState() {}

    @Override public String toString() {
        return "ParkourState{ready=" + ready + ", wallLeap=" + wallLeap
                + ", charge=" + charge + ", uses=" + uses
                + ", wallTime=" + wallTime + ", dash=" + dash + "}";
    }
}
