package com.zennolix.caltarix.common;

import java.util.Locale;

/**
 * Pure decision logic for the distillery, split out of the tile entity so the rules need no
 * world or Minecraft runtime. No Minecraft types appear here.
 */
public final class DistilleryRules
{
    /**
     * Number of slots in the input grid.
     */
    public static final int GRID = 9;

    private DistilleryRules() { }

    /**
     * Plans one batch: a subset of the grid slots, capped so the total yield never exceeds
     * {@code room}. Greedy in bit order, deterministic, and overflow-proof: the sum only
     * ever climbs to a value it has just compared against {@code room}. At most 31 slots are
     * considered, one per bit of the mask.
     *
     * @param yields per-slot yield, indexed by grid bit; non-positive slots are ignored
     * @param room   free space left in the container
     * @return the bit mask of the slots to convert, 0 when nothing fits
     */
    public static int planBatch(int[] yields, int room)
    {
        // A null table or no room gives an empty plan, which canStart rejects.
        if (yields == null || room <= 0) return 0;
        int picked = 0;
        int total = 0;
        // Stops at index 30 so 1 << index stays a positive int bit; bit 31 would be the sign bit.
        // Slots past 31 are never picked.
        for (int index = 0; index < yields.length && index < 31; index++)
        {
            int y = yields[index];
            // Compared against room - total instead of total + y, so the sum cannot overflow.
            // total never exceeds room, so room - total stays non-negative. Greedy, not best fit:
            // yields {4, 5, 3} with room 8 pick slots 0 and 2 (mask 5, yield 7) and skip the 5.
            if (y > 0 && y <= room - total)
            {
                total += y;
                picked |= 1 << index;
            }
        }
        return picked;
    }

    /**
     * Everything a batch yields.
     *
     * @param yields per-slot yield, indexed by grid bit
     * @param mask   the bit mask of the slots that will convert
     * @return the sum of the positive yields under {@code mask}
     */
    public static int batchYield(int[] yields, int mask)
    {
        if (yields == null) return 0;
        int total = 0;
        // Uses the same 31-slot cap as planBatch, so the bits line up. For a mask from planBatch
        // the total is at most room.
        for (int index = 0; index < yields.length && index < 31; index++)
        {
            // Non-positive yields add nothing even when their bit is set, matching what planBatch
            // skips.
            if ((mask & (1 << index)) != 0 && yields[index] > 0) total += yields[index];
        }
        return total;
    }

    /**
     * A batch may begin only when it is non-empty and its catalyst and water are on hand.
     *
     * @param mask                a batch plan (from {@link #planBatch(int[], int)})
     * @param catalyst            catalyst units on hand
     * @param catalystPerBatch    catalyst a batch consumes
     * @param water               water units on hand
     * @param waterPerBatch       water a batch consumes
     * @return true only when a batch can fully pay for itself
     */
    public static boolean canStart(int mask, int catalyst, int catalystPerBatch, int water, int waterPerBatch)
    {
        // Negative per-batch costs read as zero. An empty plan never starts, however much catalyst
        // and water there is.
        return mask != 0 && catalyst >= Math.max(0, catalystPerBatch) && water >= Math.max(0, waterPerBatch);
    }

    /**
     * New fuel is lit only when the current burn is used up and a batch can begin.
     *
     * @param burnTicks remaining burn ticks
     * @param canStart  whether a batch can begin now
     * @return true when an item of fuel should be lit
     */
    public static boolean shouldLightFuel(int burnTicks, boolean canStart)
    {
        return burnTicks <= 0 && canStart;
    }

    /**
     * What one interval consumes from the fuel pool.
     *
     * @param burnTicks     remaining burn ticks
     * @param intervalTicks length of one burn interval
     * @return the ticks one interval consumes, capped at the remaining burn
     */
    public static int burnTicksUsed(int burnTicks, int intervalTicks)
    {
        if (burnTicks <= 0 || intervalTicks <= 0) return 0;
        // The last partial interval takes only what is left: 3 burn ticks against an interval of
        // 10 use 3.
        return Math.min(burnTicks, intervalTicks);
    }

    /**
     * Advances batch progress for one interval. Progress resets when no batch can begin and
     * stalls without burnt ticks. A nonpositive {@code ticksPerBatch} counts as one tick.
     *
     * @param progress      current batch progress in ticks
     * @param burntTicks    ticks burnt this interval
     * @param canStart      whether a batch can begin now
     * @param ticksPerBatch total ticks a batch takes
     * @return the new progress, capped at a full batch
     */
    public static int advance(int progress, int burntTicks, boolean canStart, int ticksPerBatch)
    {
        // Progress is discarded, not paused, whenever a batch cannot begin.
        if (!canStart) return 0;
        // Without burnt ticks progress holds, with a negative value raised to 0.
        if (burntTicks <= 0) return Math.max(0, progress);
        // Widened to long so progress + burntTicks cannot overflow before the cap.
        long next = (long) Math.max(0, progress) + burntTicks;
        // Capped at one full batch, never carried past it. Progress 95 plus 10 burnt with
        // ticksPerBatch 100 gives 100. A ticksPerBatch of 0 or less counts as 1.
        return (int) Math.min(next, Math.max(1, ticksPerBatch));
    }

    /**
     * Whether accumulated progress has filled a batch.
     *
     * @param progress      current batch progress in ticks
     * @param ticksPerBatch total ticks a batch takes
     * @return true when progress has reached a full batch
     */
    public static boolean batchDone(int progress, int ticksPerBatch)
    {
        // Same floor of 1 as advance, so progress capped there always reads as done.
        return progress >= Math.max(1, ticksPerBatch);
    }

    /**
     * Distillate pushed per push.
     *
     * @param stored     distillate in the tank
     * @param perPush    the fixed amount one push moves
     * @return the amount to move this push, 0 when empty or the rule is off
     */
    public static int pushAmount(int stored, int perPush)
    {
        if (stored <= 0 || perPush <= 0) return 0;
        return Math.min(stored, perPush);
    }

    /**
     * Whether the distillate tank pushes on this tick: there is something stored, a neighbour
     * to push to, and the tick falls on the interval.
     *
     * @param worldTime    current world time in ticks
     * @param intervalTicks ticks between pushes
     * @param stored       distillate in the tank
     * @param anyNeighbour whether at least one face shows a tank
     * @return true when a push is due and feasible
     */
    public static boolean pushDue(long worldTime, int intervalTicks, int stored, boolean anyNeighbour)
    {
        // intervalTicks > 0 is tested before the modulo, so a zero interval returns false instead
        // of throwing ArithmeticException.
        return stored > 0 && anyNeighbour && intervalTicks > 0 && worldTime % intervalTicks == 0;
    }

    /**
     * The next face to start pushing from: one step past the last, so consecutive pushes spread
     * around the block.
     *
     * @param start last start face (0..sides-1)
     * @param sides number of faces (6 for a block)
     * @return the next start face, wrapping around
     */
    public static int nextStartSide(int start, int sides)
    {
        // No faces gives 0 and avoids a modulo by zero. With 6 sides, start 5 wraps to 0.
        return sides <= 0 ? 0 : (start + 1) % sides;
    }

    /**
     * Water produced this interval: a rate in units per second per source, scaled to the
     * interval's ticks and capped at the room left. The product is computed with longs.
     *
     * @param sources           number of sources
     * @param perSourcePerSecond units per second each source produces
     * @param intervalTicks     ticks in the interval being computed
     * @param stored            water currently in the tank
     * @param capacity          tank capacity
     * @return the water to add this interval, capped at free capacity
     */
    public static int sourceWater(int sources, int perSourcePerSecond, int intervalTicks, int stored, int capacity)
    {
        if (sources <= 0 || perSourcePerSecond <= 0 || intervalTicks <= 0) return 0;
        // 20 ticks per second. Longs keep the product from overflowing, and the division
        // truncates: 3 sources × 5 per second × 10 ticks / 20 = 7 (7.5 rounded down).
        long made = (long) sources * perSourcePerSecond * intervalTicks / 20L;
        // A negative stored amount counts as empty. A full or overfull tank gets nothing.
        int room = capacity - Math.max(0, stored);
        if (room <= 0 || made <= 0) return 0;
        // The result is at most room, so the cast back to int is exact.
        return (int) Math.min(made, room);
    }

    /**
     * Parses one yields entry, "item=amount". Whitespace is removed and the last '=' splits
     * the item from the amount. An entry without an item, without an amount, or with an
     * amount that is not a positive number is malformed and returns null.
     *
     * @param text a yields entry
     * @return the parsed item and amount, or null when malformed
     */
    public static Amount parseAmount(String text)
    {
        if (text == null) return null;
        // Only spaces and tabs are stripped.
        String t = text.replace(" ", "").replace("\t", "");
        // The last '=' splits, so the item may itself contain '=': "a=b=3" gives item "a=b" and
        // amount 3.
        int eq = t.lastIndexOf('=');

        // -1 means no '=', 0 means an empty item, and a trailing '=' means an empty amount.
        if (eq <= 0 || eq == t.length() - 1)
        {
            return null;
        }
        int amount;
        try
        {
            // parseInt takes a leading sign, so "+4" reads as 4. Values beyond int range throw and
            // are treated as malformed.
            amount = Integer.parseInt(t.substring(eq + 1));

        }
        catch (NumberFormatException bad)
        {
            return null;
        }
        if (amount <= 0) return null;

        return new Amount(t.substring(0, eq), amount);
    }

    /**
     * Whether an entry is an {@code item:} reference with exactly three colon-separated parts.
     *
     * @param item a parsed entry
     * @return true for such entries
     */
    public static boolean anyDamage(String item)
    {
        if (item == null) return false;
        String t = item.trim();
        // The prefix test ignores case. Locale.ROOT keeps the lowercasing the same in every
        // locale.
        if (!t.toLowerCase(Locale.ROOT).startsWith("item:")) return false;
        // split drops trailing empty parts. "item:mod:name" gives 3 parts; "item:mod:" gives only
        // 2 and fails.
        return t.split(":").length == 3;
    }

    /**
     * A parsed yields entry.
     */
    public static final class Amount
    {
        public final String item;
        public final int amount;

        Amount(String item, int amount)
        {
            this.item = item;
            this.amount = amount;
        }
    }
}
