/*
 * Drives the plug-in through the stub server, checking its command replies, its handling of breaks
 * and explosions, and its config.yml. Each test starts fresh: STONE data 1 at x 0 and 1, DIRT at x
 * 2, an admin looking down onto x 0, and the plug-in enabled in a temporary folder. Helpers return
 * a command's first reply, a cancelled break's messages or what stays in a blast list, and edit
 * config.yml on disk before /obtero reload.
 */
package ObteRo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ObteRoTest {

	@Rule
	public TemporaryFolder	folder	= new TemporaryFolder();
	private World			world;
	private Player			admin;
	private File			config;

	@Before
	public void startServer() throws Exception {
		// Stub state is static, so each start clears worlds, commands, listeners, tasks and the
		// tick; the LoadDelay test restarts mid-test and needs this.
		Bukkit.reset();
		world = Bukkit.createWorld("world");
		block(0).setType(Material.STONE, 1);
		block(1).setType(Material.STONE, 1);
		block(2).setType(Material.DIRT, 0);
		// Looking straight down from y 3, its target is the STONE:1 block at x 0.
		admin = new Player(new Location(world, 0.5, 3, 0.5), 0, -1, 0, "obtero.admin");
		// Holds only if plugin.yml names the plug-in ObteRo; the file outlives a restart within
		// one test.
		config = new File(folder.getRoot(), "plugins/ObteRo/config.yml");
		Bukkit.loadPlugin(new File(folder.getRoot(), "plugins"));
	}

	private Block block(int x) {
		return world.getBlockAt(x, 0, 0);
	}

	/**
	 * Clears old replies so index 0 is this command's; a command with no reply at all throws here.
	 */
	private String type(String line) {
		admin.getMessages().clear();
		Bukkit.dispatchCommand(admin, line);
		return admin.getMessages().get(0);
	}

	/** null where the block breaks. */
	private List<String> stopped(int x) throws Exception {
		admin.getMessages().clear();
		BlockBreakEvent event = new BlockBreakEvent(block(x), admin);
		Bukkit.getPluginManager().callEvent(event);
		// An empty list means cancelled without a message.
		return event.isCancelled() ? admin.getMessages() : null;
	}

	private List<Block> blast(boolean byEntity) throws Exception {
		// Mutable copy: listeners remove spared blocks from it, and what remains is returned.
		List<Block> row = new ArrayList<Block>(asList(block(0), block(1), block(2)));
		Bukkit.getPluginManager().callEvent(byEntity ? new EntityExplodeEvent(new Location(world, 1, 0, 0), row) : new BlockExplodeEvent(row.get(1), row));
		return row;
	}

	private void edit(String path, Object value) {
		FileConfiguration file = FileConfiguration.load(config);
		file.set(path, value);
		file.save(config);
		type("/obtero reload");
	}

	private List<String> saved() {
		return FileConfiguration.load(config).getStringList("World.world.Blocks");
	}

	@Test
	public void enablingWritesTheDefaults() {
		// No World key exists before a block is added.
		assertEquals("[Prefix, LoadDelay, MessageEnabled, Message, BlockBreakEnabled, BlockExplodeEnabled, EntityExplodeEnabled]", FileConfiguration.load(config).getKeys(false).toString());
	}

	@Test
	public void helpIsForAdminsOnly() {
		assertTrue(Bukkit.dispatchCommand(admin, "/obtero"));
		assertEquals(4, admin.getMessages().size());
		assertTrue(admin.getMessages().get(3).startsWith("§7/obtero reload"));
		CommandSender guest = new CommandSender();
		Bukkit.dispatchCommand(guest, "/obtero");
		// Without obtero.admin there is no reply, not even usage text.
		assertEquals(asList(), guest.getMessages());
	}

	@Test
	public void addBlockSavesAndProtectsAtOnce() throws Exception {
		assertTrue(type("/obtero addBlock world STONE:1").contains("added"));
		assertEquals(asList("STONE:1"), saved());
		assertNotNull(stopped(0));
		assertTrue(type("/obtero addBlock world STONE:1").contains("already exist"));
		assertTrue(type("/obtero addBlock nether STONE:1").endsWith("does not exist!"));
		type("/obtero addBlock world STONE");
		// STONE with no data is saved as STONE:0.
		assertEquals(asList("STONE:1", "STONE:0"), saved());
	}

	@Test
	public void removeBlockTakesTheKeyOut() throws Exception {
		type("/obtero addBlock world STONE:1");
		assertTrue(type("/obtero removeBlock world STONE:1").contains("removed"));
		assertEquals(asList(), saved());
		assertNull(stopped(0));
		assertTrue(type("/obtero removeBlock world STONE:1").contains("doesn't exist"));
	}

	@Test
	public void infoNamesTheTargetBlock() {
		assertTrue(type("/obtero info").endsWith("Block Name: §7STONE §aData Id: §71"));
	}

	@Test
	public void breakingAListedBlockIsCancelled() throws Exception {
		type("/obtero addBlock world STONE:1");
		assertEquals(asList("§7[§cUnbreakableBlocks§7] §cYou are not allowed to break this block!"), stopped(0));
		assertNull(stopped(2));
	}

	@Test
	public void reloadPutsEditsIntoForce() throws Exception {
		type("/obtero addBlock world STONE:1");
		edit("Prefix", "&e[P]");
		edit("Message", "%prefix% &cNo!");
		// %prefix% becomes the Prefix value and the & colour codes become §.
		assertEquals(asList("§e[P] §cNo!"), stopped(0));
		edit("MessageEnabled", false);
		assertEquals(asList(), stopped(0));
		edit("World.world.Blocks", asList());
		// The stub runs scheduled tasks only inside tickTo, so one tick passes before the check.
		Bukkit.tickTo(1);
		assertNull(stopped(0));
	}

	@Test
	public void blastsSpareListedBlocksSideBySide() throws Exception {
		type("/obtero addBlock world STONE:1");
		// Both STONE:1 blocks leave either blast's list; only the DIRT at x 2 stays.
		assertEquals(asList(block(2)), blast(false));
		assertEquals(asList(block(2)), blast(true));
	}

	@Test
	public void eachSwitchTurnsOnlyItsProtectionOff() throws Exception {
		type("/obtero addBlock world STONE:1");
		edit("BlockBreakEnabled", false);
		assertNull(stopped(0));
		// Break protection off leaves blast protection on: both STONE blocks still leave the list.
		assertEquals(1, blast(false).size());
		edit("BlockExplodeEnabled", false);
		assertEquals(3, blast(false).size());
		assertEquals(1, blast(true).size());
		edit("EntityExplodeEnabled", false);
		assertEquals(3, blast(true).size());
	}

	@Test
	public void savedListsComeIntoForceAfterLoadDelay() throws Exception {
		edit("LoadDelay", 2);
		edit("World.world.Blocks", asList("STONE:1"));
		edit("World.nether.Blocks", asList("DIRT:0"));
		startServer();
		// LoadDelay 2 takes force at tick 40 and not at 39.
		Bukkit.tickTo(39);
		assertNull(stopped(0));
		Bukkit.tickTo(40);
		assertNotNull(stopped(0));
		// addBlock's list outlasts the delayed load
		startServer();
		type("/obtero addBlock world DIRT");
		// DIRT added by command before tick 40 stays guarded once the delayed load runs.
		Bukkit.tickTo(40);
		assertNotNull(stopped(2));
	}
}
