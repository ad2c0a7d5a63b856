/*
 * Stand-in for the video player SDK, which is not served: the video has no source the player plays.
 */
package com.brightcove.player.controller;

public class NoSourceFoundException extends RuntimeException {
}
