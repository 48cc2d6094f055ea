package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ad mediation SDK (an ad service): the reward a played-through ad verified.
 * The project reads nothing of it.
 */
public class RewardItem {
}
