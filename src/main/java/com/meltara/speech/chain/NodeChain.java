/*
 * Runs a list of ChainNodes one after another as a singly linked list, with the active link held
 * in current. start enters the head, and each node calls next when it is done, which hides that
 * node and enters the following link. After the last link the head's complete flag is set. pause,
 * resume and release act only on the current node, and release stops any further progress.
 */
package com.meltara.speech.chain;

import java.util.List;

/**
 * 链式流程：节点依次进入、显示，最后一个交出后流程完成
 */
public class NodeChain implements ChainNode.PageHost {

    public static class Link {
        public final ChainNode node;
        public Link next;
        // 整个流程完成后，头节点为 true
        public boolean complete;

        Link(ChainNode node) {
            this.node = node;
        }
    }

    public PageData pageData = new PageData();
    public Link head;
    public Link current;

    /**
     * Links are built in list order; with an empty list head stays null.
     */
    public NodeChain(List<ChainNode> nodes) {
        Link last = null;
        for (ChainNode node : nodes) {
            Link link = new Link(node);
            if (last == null) {
                head = link;
            } else {
                last.next = link;
            }
            last = link;
        }
    }

    public void start() {
        current = head;
        enterCurrent();
    }

    // Without a current node (released or complete) the chain goes no further.
    public void next() {
        if (current == null) {
            return;
        }
        current.node.hide();
        current = current.next;
        if (current == null) {
            // Completion is recorded on the head link, not on the chain itself. current stays null
            // afterwards, so later calls to next, pause, resume or release do nothing.
            head.complete = true;
        } else {
            enterCurrent();
        }
    }

    // A node that hands on inside enter is not shown afterwards.
    private void enterCurrent() {
        Link link = current;
        link.node.enter(this);
        // Compares identity because enter may call next itself, as AdInfoNode and CloseControlNode
        // do; current has then already moved on. Example: for A then B, where A hands on inside
        // enter, entering A enters and shows B, and A is never shown.
        if (current == link) {
            link.node.show();
        }
    }

    public void pause() {
        if (current != null) {
            current.node.pause();
        }
    }

    public void resume() {
        if (current != null) {
            current.node.show();
        }
    }

    /**
     * Hides the current node and nulls current, so a callback that later calls next is ignored.
     */
    public void release() {
        if (current != null) {
            current.node.hide();
            current = null;
        }
    }
}
