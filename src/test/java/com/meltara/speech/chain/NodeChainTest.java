package com.meltara.speech.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class NodeChainTest {

    private final List<String> log = new ArrayList<>();

    private ChainNode node(String name, boolean handOnAtEnter) {
        return (ChainNode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ChainNode.class}, (proxy, method, args) -> {
            log.add(name + "." + method.getName());
            if (handOnAtEnter && args != null) ((NodeChain) args[0]).next();
            return null;
        });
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
    }
}
