/* Stand-in for the maker's task state holder (download tasks). */
package cn.wandersnail.http;

public class TaskInfo {
    public enum State {
        IDLE, ONGOING, COMPLETED, ERROR, CANCEL
    }

    protected volatile State state = State.IDLE;

    public State getState() {
        return state;
    }
}
