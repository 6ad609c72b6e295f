package com.meltara.speech.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NodeChainTest {

    private final List<String> log = new ArrayList<>();

    private ChainNode node(String name, boolean handOnAtEnter) {
        return new ChainNode() {
            @Override
            public void enter(PageHost callback) {
                log.add(name + ".enter");
                if (handOnAtEnter) ((NodeChain) callback).next();
            }

            @Override
            public void show() {
                log.add(name + ".show");
            }

            @Override
            public void hide() {
                log.add(name + ".hide");
            }

            @Override
            public void pause() {
                log.add(name + ".pause");
            }
        };
    }

    @Test
    public void handsOnInOrderAndCompletesAfterTheLast() {
        NodeChain chain = new NodeChain(List.of(node("a", false), node("b", true), node("c", false)));
        chain.start();
        assertEquals(List.of("a.enter", "a.show"), log);
        chain.next();
        // b hands on inside enter, so it is never shown.
        assertEquals(List.of("a.enter", "a.show", "a.hide", "b.enter", "b.hide", "c.enter", "c.show"), log);
        assertFalse(chain.head.complete);
        chain.next();
        assertTrue(chain.head.complete);
    }

    @Test
    public void pauseResumeAndReleaseReachOnlyTheCurrentNode() {
        NodeChain chain = new NodeChain(List.of(node("a", false), node("b", false)));
        chain.start();
        chain.next();
        log.clear();
        chain.pause();
        chain.resume();
        chain.release();
        assertEquals(List.of("b.pause", "b.show", "b.hide"), log);
        chain.next();
        log.clear();
        chain.pause();
        chain.resume();
        assertEquals(List.of(), log);
    }
}
