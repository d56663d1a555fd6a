package crash;

import java.util.ArrayList;

/** The stack frames of an exception of a crash report, top frame first. */
public final class FrameList extends ArrayList<StackFrame> {
}
