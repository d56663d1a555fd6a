/*
 * A TextNode printed inside CDATA markers: the head writes the opening marker followed by the
 * data, and the tail writes the closing marker, reporting its node name as "#cdata".
 */
package app.html;

import java.io.IOException;

import output.OutputException;

public final class CdataNode extends TextNode {

    public CdataNode(String text) {
        super(text);
    }

    @Override
    public final String nodeName() {
        return "#cdata";
    }

    @Override
    public final void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        // The data from getData is appended directly, with no escaping call in this method.
        accum
                .append("<![CDATA[")
                .append(getData());
    }

    @Override
    public final void outerHtmlTail(Appendable accum, int depth, OutputSettings out) {
        // This override declares no IOException, so a write failure is rethrown wrapped in
        // OutputException.
        try {
            accum.append("]]>");
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    @Override
    public final TextNode shallowClone() {
        return (CdataNode) super.shallowClone();
    }

    @Override
    public final Object clone() {
        return (CdataNode) super.shallowClone();
    }

    @Override
    public final Node getOwnerDocument() {
        return super.getOwnerDocument();
    }
}
