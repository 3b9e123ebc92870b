/*
 * Checks that the licence store refuses a licence file whose signature does not verify, so the
 * program stays unlicensed and adds no support notification. It also checks that the build
 * information read from bundled resources has the expected version, build description and commit
 * id.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceAndBuildTest {
	@TempDir
	Path dir;

	@Test
	void withoutAValidLicenceTheProgramRunsUnlicensedAndShowsNoNotice () throws Exception {
		// The store reads its licence file from the temporary folder, which starts out empty.
		final LicenseStore store = ReviewLicense.create (dir.toFile (), BuildInfo.getInstance ());
		assertFalse (store.getLicenseInfo ().isLicensed ());
		// A licence whose signature was not made with the program's keys is refused.
		Files.writeString (dir.resolve ("review.license"), "Key=8wy-XIvdO-xnOdw-k0dn8-p05lQ-YL<XN-8<WXU-fKNRd-9FraB\nRegisteredName=A\nAddOn=Review\nSupportEnd=2030-01-01\nSignature=1234-abcde\n");
		final LicenseInfo info = store.getLicenseInfo ();
		assertFalse (info.isLicensed ());
		assertEquals (LicenseType.UNLICENSED, store.getLicenseType ());
		assertFalse (ReviewLicense.isReviewLicense (info));

		final List<Notification> added = new ArrayList<Notification> ();
		// The notifier collects every notification that would be shown, and for an unlicensed
		// program none is added.
		new Main ().addSupportNotification (info, new Messages (), new StartTest.ListNotifier (added));
		assertTrue (added.isEmpty ());
	}

	@Test
	void buildInfoComesFromTheBundledResources () {
		final BuildInfo info = BuildInfo.getInstance ();
		assertEquals ("6.0", info.getDisplayedVersion ());
		// The pattern fixes the version 6.0, a hexadecimal id and a jgit 7 entry, and the second
		// argument prints the actual description if it fails to match.
		assertTrue (info.describeBuild ().matches ("6\\.0-1-[0-9a-f]*-sgk-\\?-jgit-7\\..*-trilead-\\?"), info.describeBuild ());
		// The build fills the commit id from the checkout's HEAD; outside a git checkout it has none.
		assertEquals (new File (".git").exists (), info.getCommitId () != null);
		assertFalse (info.isExpired ());
	}
}
